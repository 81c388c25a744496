/*
 * Reuses the add-mock screen to change an existing entry. The fields are filled from a MockData
 * passed as JSON in the intent, the name and class fields are locked, and the button replaces the
 * stored entry instead of adding one.
 */
package com.teldafen.yypmock.ui

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.teldafen.yypmock.R
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.core.MockType
import com.teldafen.yypmock.util.ProtocolUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.json.JsonParser

class EditMockActivity : AddMockActivity() {
    companion object{
        /**
         * Intent extra key whose value is the JSON of the MockData to edit.
         */
        const val EDIT_MOCK_DATA = "EDIT_MOCK_DATA"
    }


    override fun initView() {
        // The parent must register its listeners first, since filling the fields below relies on
        // them to set mockClassName and mockType; the call below then replaces the parent's create
        // handler.
        super.initView()
        findViewById<Button>(R.id.btn_create_mock).text = "修改mock数据"
        findViewById<Button>(R.id.btn_create_mock).setOnClickListener {
            val mockName = findViewById<EditText>(R.id.et_mock_name).text.toString()
            val protocolContent = findViewById<EditText>(R.id.et_protocol_content).text.toString()
            // The watcher leaves the name empty when the typed or stored class can't be loaded.
            if (mockClassName.isEmpty()) {
                SingleToastUtil.showToast("错误：该类不存在")
                return@setOnClickListener
            }
            mockData = MockData(mockName, mockClassName, mockType, protocolContent, ProtocolUtil.getProtocolMaxMin(Class.forName(mockClassName)))
            // 校验是否数据存在
            mockData?.let {
                // Editing needs an existing entry, the reverse of the add check.
                if (!MockProtocolManager.isMockDataExist(it)){
                    SingleToastUtil.showToast("错误：该mock data不存在！")
                }else{
                    MockProtocolManager.editMockData(it)
                    finish()
                }
            }
        }
        // 不可编辑
        findViewById<EditText>(R.id.et_mock_name).isEnabled = false
        findViewById<EditText>(R.id.et_protocol_classname).isEnabled = false
        // 初始化数据
        intent.getStringExtra(EDIT_MOCK_DATA).let {
            val mockData = JsonParser.parseJsonObject(it, MockData::class.java)
            findViewById<EditText>(R.id.et_mock_name).setText(mockData.mockName)
            // Setting the class name fires the parent's watcher, which sets mockClassName and
            // overwrites the content field with default JSON.
            findViewById<EditText>(R.id.et_protocol_classname).setText(mockData.className)
            if (mockData.mockType == MockType.Broadcast){
                // Checking a button fires the group listener, which sets mockType.
                findViewById<RadioButton>(R.id.rbtn_broadcast).isChecked = true
            }else{
                findViewById<RadioButton>(R.id.rbtn_req_rsp).isChecked = true
            }
            // Must run after the class name is set, or the watcher's default JSON would replace
            // the stored content.
            findViewById<EditText>(R.id.et_protocol_content).setText(mockData.mockContent)

        }
    }
}
