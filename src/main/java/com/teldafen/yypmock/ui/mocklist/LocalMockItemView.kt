/*
 * Binds one mock entry to a list row and wires up its controls. In delete mode the row shows a
 * checkbox. Tapping the row toggles that checkbox, and each change is reported through
 * onDeleteChoseChanged so the owner can track the chosen entries. In normal mode, tapping the row
 * opens EditMockActivity with the entry passed as JSON. The switch writes isOpen back into the
 * MockData object. The send button appears only for broadcast entries in normal mode; it builds
 * the protocol from the entry and posts it as a mock broadcast.
 */
package com.teldafen.yypmock.ui.mocklist

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView

import com.teldafen.yypmock.R
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockType
import com.teldafen.yypmock.ui.EditMockActivity
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.json.JsonParser
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol

class LocalMockItemView(private val view: View, var onDeleteChoseChanged: (MockData, Boolean) -> Unit) : BaseMockViewHolder(view) {

    fun initData(mockData: MockData, currentMode: MockListAdapter.CurrentMode, chosen: Boolean) {
        // A recycled row still holds the listeners of the entry it showed before.
        view.findViewById<CheckBox>(R.id.cb_delete).setOnCheckedChangeListener(null)
        if (currentMode == MockListAdapter.CurrentMode.Delete) {
            view.findViewById<CheckBox>(R.id.cb_delete).visibility = View.VISIBLE
            view.findViewById<CheckBox>(R.id.cb_delete).isChecked = chosen
            view.findViewById<Switch>(R.id.switch_on_off).visibility = View.GONE
            view.findViewById<Button>(R.id.btn_send_mock).visibility = View.GONE
            view.setOnClickListener {
                view.findViewById<CheckBox>(R.id.cb_delete).isChecked = !view.findViewById<CheckBox>(R.id.cb_delete).isChecked
            }
        } else {
            // The checkbox listener is detached at this point, so clearing the check reports
            // nothing to the owner.
            view.findViewById<CheckBox>(R.id.cb_delete).isChecked = false
            view.findViewById<CheckBox>(R.id.cb_delete).visibility = View.GONE
            view.setOnClickListener {
                view.context.startActivity(Intent(view.context, EditMockActivity::class.java).putExtra(EditMockActivity.EDIT_MOCK_DATA, JsonParser.toJson(mockData)))
            }
            view.findViewById<Switch>(R.id.switch_on_off).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.btn_send_mock).visibility = View.VISIBLE
        }
        // This listener is attached only after isChecked has been set from the chosen flag, so
        // binding never reports a choice; only user taps do.
        view.findViewById<CheckBox>(R.id.cb_delete).setOnCheckedChangeListener { _, checked ->
            onDeleteChoseChanged.invoke(mockData, checked)
        }
        view.findViewById<TextView>(R.id.tv_mock_name).text = mockData.mockName
        // Keeps the text after the last dot, so "a.b.Foo" shows "Foo", and a name with no dots
        // shows in full.
        view.findViewById<TextView>(R.id.tv_mock_class_name).text = mockData.className.split(".").lastOrNull() ?: "------"
        // Shown as max then min joined by a dot, so max 3 and min 7 display as "3.7".
        view.findViewById<TextView>(R.id.tv_mock_minmax).text =
                "${mockData.maxMin.max}.${mockData.maxMin.min}"
        when (mockData.mockType) {
            MockType.ReqRsp -> {
                view.findViewById<TextView>(R.id.tv_mock_type).text = "请求回包"
                // Request-response entries never offer the send button, even in normal mode.
                view.findViewById<Button>(R.id.btn_send_mock).visibility = View.GONE
            }
            MockType.Broadcast -> {
                view.findViewById<TextView>(R.id.tv_mock_type).text = "广播"
                // This overrides the visibility chosen earlier, so broadcast entries hide the
                // button while in delete mode.
                view.findViewById<Button>(R.id.btn_send_mock).visibility =
                        if (currentMode == MockListAdapter.CurrentMode.Normal) View.VISIBLE else View.GONE
            }
        }
        // Without detaching first, the previous entry's listener would copy this entry's isOpen
        // into that older MockData when the row is recycled.
        view.findViewById<Switch>(R.id.switch_on_off).setOnCheckedChangeListener(null)
        view.findViewById<Switch>(R.id.switch_on_off).isChecked = mockData.isOpen
        view.findViewById<Switch>(R.id.switch_on_off).setOnCheckedChangeListener { _, isChecked ->
            mockData.isOpen = isChecked
        }
        view.findViewById<Button>(R.id.btn_send_mock).setOnClickListener {
            // A class that no longer loads or content that isn't its JSON can't be built.
            val data = try {
                mockData.generateData()
            } catch (e: Exception) {
                SingleToastUtil.showToast("错误：该mock data无法生成协议")
                return@setOnClickListener
            }
            // Any generated object that is not an IEntProtocol is dropped without a message.
            if (data is IEntProtocol) {
                ICoreManagerBase.getEntCore().postMockBroadcastProtocol(data)
            }
        }
    }
}
