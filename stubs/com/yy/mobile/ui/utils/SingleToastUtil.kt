// Stand-in for the host app's toast helper (com.yy.mobile.ui.utils.SingleToastUtil), which can't
// be had: it shows a real Toast in the running application.
package com.yy.mobile.ui.utils

import android.app.ActivityThread
import android.widget.Toast

object SingleToastUtil {
    fun showToast(text: String) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show()
    }
}
