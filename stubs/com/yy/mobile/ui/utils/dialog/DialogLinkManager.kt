// Stand-in for the host app's dialog helper (com.yy.mobile.ui.utils.dialog.DialogLinkManager),
// which can't be had: it shows a real AlertDialog.
package com.yy.mobile.ui.utils.dialog

import android.app.AlertDialog
import android.content.Context

class DialogLinkManager(private val context: Context) {

    interface OkDialogListener {
        fun onOk()
    }

    fun showContentOkDialog(content: String, okText: String, cancelable: Boolean,
                            canceledOnTouchOutside: Boolean, listener: OkDialogListener) {
        AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(okText) { _, _ -> listener.onOk() }
                .create()
                .apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
                .show()
    }
}
