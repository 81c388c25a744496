/*
 * Header row view holder for shared mock data; initData sets a fixed title and picks the fold or
 * unfold icon from dataFold.
 */
package com.teldafen.yypmock.ui.mocklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.yypmock.R

class ShareMockTitleView(private val view: View, dataFold: Boolean) : BaseMockViewHolder(view) {
    /**
     * Mutable, but the icon only changes when initData runs again.
     */
    var dataFold: Boolean = dataFold

    fun initData() {
        view.findViewById<TextView>(R.id.tv_title).text = "分享mock数据："

        view.findViewById<ImageView>(R.id.iv_fold).setBackgroundResource(if (dataFold) R.drawable.icon_mock_data_more_fold else R.drawable.icon_mock_data_more_unfold)
    }
}
