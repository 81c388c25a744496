// Stand-in for the host app's title bar view (com.yy.mobile.ui.widget.SimpleRightTextTitleBar),
// which can't be had: a title on the left and a clickable text on the right.
package com.yy.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class SimpleRightTextTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val rightText = TextView(context)

    init {
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightText)
    }

    fun setTitlte(text: String) {
        title.text = text
    }

    /** Changes the text and keeps the listener already set. */
    fun setRightText(text: String) {
        rightText.text = text
    }

    fun setRightText(text: String, listener: View.OnClickListener) {
        rightText.text = text
        rightText.setOnClickListener(listener)
    }
}
