/*
 * Header row for the local mock section. Tapping it flips a fold flag and passes the new value to
 * the owner through onFoldChange. The flag is fixed when the row is created, and the icon updates
 * only when initData runs again.
 */
package com.teldafen.yypmock.ui.mocklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.yypmock.R

class LocalMockTitleView(private val view: View,
                         private var dataFold: Boolean,
                         var onFoldChange: (Boolean) -> Unit) : BaseMockViewHolder(view) {
    fun initData() {
        view.findViewById<TextView>(R.id.tv_title).text = "本地mock数据："
        view.findViewById<ImageView>(R.id.iv_fold).setBackgroundResource(
                if (dataFold) R.drawable.icon_mock_data_more_fold else R.drawable.icon_mock_data_more_unfold
        )
        view.setOnClickListener {
            // The flag is flipped locally first, so repeated taps alternate even before the row
            // rebinds.
            dataFold = !dataFold
            onFoldChange.invoke(dataFold)
        }
    }


}
