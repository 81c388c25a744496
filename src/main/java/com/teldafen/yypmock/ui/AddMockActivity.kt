/*
 * Provides a screen for creating a mock entry for a protocol class. A watcher on the class-name
 * field loads the typed name by reflection on every edit, keeps mockClassName set only when
 * loading succeeds, and fills the content field with pretty-printed JSON of a new instance when
 * the protocol type is not None. The create button builds a MockData from the fields and this
 * shared state and hands it to MockProtocolManager unless isMockDataExist reports it.
 */
package com.teldafen.yypmock.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.teldafen.yypmock.R
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.core.MockType
import com.teldafen.yypmock.util.ProtocolType
import com.teldafen.yypmock.util.ProtocolUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar

open class AddMockActivity : Activity() {

    /**
     * Rebuilt on each tap of the create button; null until the first tap.
     */
    var mockData: MockData? = null
    /**
     * Set by the class-name watcher; empty whenever the last typed name failed to load, so the
     * button handlers check it before calling Class.forName.
     */
    var mockClassName = ""
    /**
     * Starts as ReqRsp and changes only through the radio group listener.
     */
    var mockType: MockType = MockType.ReqRsp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_mock)
        initView()
    }

    /**
     * Open so EditMockActivity can run it first and then replace the button handler and prefill
     * the fields.
     */
    open fun initView() {
        findViewById<SimpleRightTextTitleBar>(R.id.title_bar).setTitlte("创建mock数据")
        findViewById<SimpleRightTextTitleBar>(R.id.title_bar).setRightText("注意事项⚠️", View.OnClickListener {
            DialogLinkManager(this@AddMockActivity).showContentOkDialog(
                "1、填写协议的classname时需要填写完整包名，并且内部类需要\$符号。" +
                        "如：com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank\$UserLevelResp\n" +
                        "2、mock内容是会根据classname自动填充一个默认值，该默认值为该类的json字符串，用户只需要修改json中的值即可。" +
                        "用户也可以自己生成json字符串后全部粘贴复制过来。\n" +
                        "3、yyp协议因为格式特殊，参数为Uint32或Uint64的参数比较特别，其值内部会包裹一个v的成员参数，" +
                        "用户在填写yyp协议的数据值时，需要填写在v上。如下面协议的code参数：\n" +
                        "{\n" +
                        "  \"code\": {\n" +
                        "    \"v\": 0\n" +
                        "  },\n" +
                        "  \"extend\": {},\n" +
                        "  \"medals\": [],\n" +
                        "  \"msg\": \"\",\n" +
                        "  \"maxType\": {\n" +
                        "    \"v\": 229\n" +
                        "  },\n" +
                        "  \"minType\": {\n" +
                        "    \"v\": 106\n" +
                        "  }\n" +
                        "}",
                "知道了",true,true,object : DialogLinkManager.OkDialogListener {
                    override fun onOk() {
                    }
                })
        })
        findViewById<Button>(R.id.btn_create_mock).setOnClickListener {
            val mockName = findViewById<EditText>(R.id.et_mock_name).text.toString()
            val protocolContent = findViewById<EditText>(R.id.et_protocol_content).text.toString()
            // The watcher leaves the name empty when the typed or stored class can't be loaded.
            if (mockClassName.isEmpty()) {
                SingleToastUtil.showToast("错误：该类不存在")
                return@setOnClickListener
            }
            // The class is loaded again to pass it to ProtocolUtil.getProtocolMaxMin; the empty
            // check above means this name already loaded in the watcher.
            mockData = MockData(mockName, mockClassName, mockType, protocolContent, ProtocolUtil.getProtocolMaxMin(Class.forName(mockClassName)))
            // 校验是否数据存在
            mockData?.let {
                // A matching entry is rejected with a toast and the screen stays open; otherwise
                // it is added and the activity closes.
                if (MockProtocolManager.isMockDataExist(it)){
                    SingleToastUtil.showToast("错误：该mock data已存在，请修改mock名称或者classname")
                }else{
                    MockProtocolManager.addMockData(it)
                    finish()
                }
            }
        }
        // Checked IDs other than these two buttons leave mockType unchanged.
        findViewById<RadioGroup>(R.id.rg_mock_type).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbtn_req_rsp){
                mockType = MockType.ReqRsp
            }else if (checkedId == R.id.rbtn_broadcast){
                mockType = MockType.Broadcast
            }
        }
        findViewById<EditText>(R.id.et_protocol_classname).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, so while typing com.a.B a prefix such as com.a fails to load
            // and shows the error, which is hidden once the full name loads.
            override fun afterTextChanged(s: Editable?) {
                if (s != null){
                    val typedClassName = s.toString()
                    try {
                        // Assigned before loading so success needs no further step; the catch
                        // resets it. An empty field ends with mockClassName empty and no new error
                        // text.
                        mockClassName = typedClassName
                        Class.forName(mockClassName)

                    }catch (e : ClassNotFoundException){
                        mockClassName = ""
                        if (typedClassName.isNotEmpty()){
                            val clsErrorView = findViewById<TextView>(R.id.tv_class_name_error)
                            clsErrorView.text = "error：该类不存在"
                            if (clsErrorView.visibility != View.VISIBLE){
                                clsErrorView.visibility = View.VISIBLE
                            }
                        }
                    }
                    // A name that loaded hides the error and may replace the content field with
                    // default JSON.
                    if (mockClassName.isNotEmpty()){
                        val clsErrorView = findViewById<TextView>(R.id.tv_class_name_error)
                        if (clsErrorView.visibility != View.GONE){
                            clsErrorView.visibility = View.GONE
                        }
                        // 生成默认内容
                        generateMockContentTips()
                    }

                }
            }

        })
    }

    private fun generateMockContentTips(){
        val curCls = Class.forName(mockClassName)
        // For type None the error is shown and the content field is left untouched, while
        // mockClassName stays set.
        if (ProtocolUtil.getProtocolType(curCls) == ProtocolType.None){
            val clsErrorView = findViewById<TextView>(R.id.tv_class_name_error)
            clsErrorView.text = "error：该类不是YYP协议类也不是PB协议类"
            if (clsErrorView.visibility != View.VISIBLE){
                clsErrorView.visibility = View.VISIBLE
            }
            return
        }
        val content = createContentTips(curCls)
        findViewById<EditText>(R.id.et_protocol_content).setText(content)
    }

    private fun createContentTips(curCls : Class<*>) : String{
        // Gson writes the instance's fields by reflection, so the content shows each field at a
        // new instance's value, spread over lines for editing.
        val gson = GsonBuilder().setPrettyPrinting().create()
        // newInstance requires an accessible no-argument constructor.
        val clsInstance = curCls.newInstance()
        return gson.toJson(clsInstance)
    }
}
