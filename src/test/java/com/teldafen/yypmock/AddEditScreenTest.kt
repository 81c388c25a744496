/*
 * Drives the add and edit screens under Robolectric and checks both what they show and what
 * reaches MockProtocolManager.mockDataSet. The screens are opened from the list screen's add
 * button or from a tapped row. The helper opened takes the intent the list screen asked to start
 * and builds that activity from it, so extras travel as they would on a device. After each
 * screen's button is tapped, the tests read MockProtocolManager, and some then pause and resume
 * the list to see the change in its rows.
 */
package com.teldafen.yypmock

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.teldafen.yypmock.MockScreens.LEVEL_RSP
import com.teldafen.yypmock.MockScreens.PB
import com.teldafen.yypmock.MockScreens.YYP
import com.teldafen.yypmock.MockScreens.launchList
import com.teldafen.yypmock.MockScreens.rows
import com.teldafen.yypmock.MockScreens.texts
import com.teldafen.yypmock.MockScreens.writeMocks
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.core.MockType
import com.teldafen.yypmock.ui.AddMockActivity
import com.teldafen.yypmock.ui.EditMockActivity
import com.teldafen.yypmock.util.MaxMin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddEditScreenTest {

    /** Starts the screen that [from] asked for, as the system would. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the request off the queue, so each click can be consumed only
        // once; with no start request it gives null and the next line throws.
        val intent = shadowOf(from).nextStartedActivity
        // Fails early when the click opened another screen than expected, before the wrong
        // activity is built.
        assertEquals(type.name, intent.component!!.className)
        // setup runs create, start, post-create, resume and visible, so the returned screen has
        // its views laid out and its listeners bound.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun addScreenChecksTheClassFillsItsTemplateAndStoresTheMock() {
        // No mocks are written first, so the set starts empty; the later comparison with a
        // one-element list relies on that.
        val list = launchList()
        list.get().findViewById<Button>(R.id.btn_add_mock).performClick()
        val add = opened(list.get(), AddMockActivity::class.java)
        val className = add.findViewById<EditText>(R.id.et_protocol_classname)
        val error = add.findViewById<TextView>(R.id.tv_class_name_error)
        // The error line must update as soon as setText runs. A class that loads but is neither
        // protocol kind (java.lang.String) gets one message, and a name that loads no class gets
        // another.
        for ((typed, shown) in listOf("java.lang.String" to "error：该类不是YYP协议类也不是PB协议类", "com.nowhere.Rsp" to "error：该类不存在")) {
            className.setText(typed)
            assertEquals(View.VISIBLE, error.visibility)
            assertEquals(shown, error.text.toString())
        }
        // Creating with the unknown class still typed is refused by toast, and the screen stays
        // open.
        add.findViewById<Button>(R.id.btn_create_mock).performClick()
        assertEquals("错误：该类不存在", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        // Typing the PB name fills the content box with a JSON template of that class's fields,
        // here nick as an empty string.
        className.setText(PB)
        assertTrue(add.text(R.id.et_protocol_content).contains("\"nick\": \"\""))
        // Switching to the YYP name hides the error line and replaces the template: Uint32 fields
        // such as maxType show pretty-printed as an object holding v, with the class's own value
        // 229.
        className.setText(YYP)
        assertEquals(View.GONE, error.visibility)
        assertTrue(add.text(R.id.et_protocol_content).contains("\"maxType\": {\n    \"v\": 229\n  }"))

        add.findViewById<EditText>(R.id.et_mock_name).setText("level")
        add.findViewById<RadioButton>(R.id.rbtn_broadcast).performClick()
        // With a name, the broadcast type and the template as typed, creating closes the screen
        // and stores the mock with MaxMin(229, 106) read from the class.
        add.findViewById<Button>(R.id.btn_create_mock).performClick()
        assertTrue(add.isFinishing)
        // MockData is compared by equality, so name, class, type, content and MaxMin must all
        // match; the content is read back from the box after the screen finished.
        assertEquals(listOf(MockData("level", YYP, MockType.Broadcast, add.text(R.id.et_protocol_content), MaxMin(229, 106))),
                MockProtocolManager.mockDataSet)
        // Pausing and resuming lets the list pick up the added mock; row 0 is the title, and row 1
        // is the first mock.
        list.pause().resume()
        // The row lists name, simple class name, max and min joined as 229.106, the type label, an
        // empty text, and the send button's label, which shows on broadcast rows.
        assertEquals(listOf("level", "EntUserLevelRsp", "229.106", "广播", "", "发送"), texts(rows(list.get())[1]))

        // A second add screen is built directly, not from the list, to type the same name and
        // class as the stored mock.
        val again = Robolectric.buildActivity(AddMockActivity::class.java).setup().get()
        again.findViewById<EditText>(R.id.et_mock_name).setText("level")
        again.findViewById<EditText>(R.id.et_protocol_classname).setText(YYP)
        again.findViewById<Button>(R.id.btn_create_mock).performClick()
        // The clash is refused by toast, the screen stays open, and the set keeps its single
        // entry.
        assertEquals("错误：该mock data已存在，请修改mock名称或者classname", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        assertEquals(1, MockProtocolManager.mockDataSet.size)
    }

    @Test
    fun helpDialogOpensFromTheTitleBarAndClosesWithOk() {
        val add = Robolectric.buildActivity(AddMockActivity::class.java).setup().get()
        // The right text is the title bar's second child, since the title view is added first and
        // the right text second.
        val rightText = add.findViewById<ViewGroup>(R.id.title_bar).getChildAt(1) as TextView
        assertEquals("注意事项⚠️", rightText.text.toString())
        rightText.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Tapping the right text shows an AlertDialog; only the start of its first numbered note
        // is checked.
        assertTrue(shadowOf(dialog).message.toString().startsWith("1、填写协议的classname时需要填写完整包名"))
        // Clicking the positive button posts the dismissal rather than doing it at once, so the
        // main looper is idled before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply { assertEquals("知道了", text.toString()) }.performClick()
        MockScreens.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editScreenShowsTheRowAndUpdatesItsTypeAndContent() {
        // The second mock copies LEVEL_RSP with a class name that loads nothing, so row 2 opens an
        // edit screen whose save must fail.
        writeMocks(LEVEL_RSP, LEVEL_RSP.replace(YYP, "com.nowhere.Rsp"))
        val list = launchList()
        // Outside delete mode, tapping a mock row opens the edit screen for that mock.
        rows(list.get())[1].performClick()
        val edit = opened(list.get(), EditMockActivity::class.java)
        // The stored content string shows exactly as stored, not pretty-printed like the add
        // template.
        assertEquals(listOf("levelRsp", YYP, "{\"code\":{\"v\":3},\"msg\":\"ok\"}"),
                listOf(R.id.et_mock_name, R.id.et_protocol_classname, R.id.et_protocol_content).map { edit.text(it) })
        // Name and class are locked, so an edit can change only the type and the content; the
        // stored ReqRsp type checks the request/response button.
        assertFalse(edit.findViewById<EditText>(R.id.et_mock_name).isEnabled)
        assertFalse(edit.findViewById<EditText>(R.id.et_protocol_classname).isEnabled)
        assertTrue(edit.findViewById<RadioButton>(R.id.rbtn_req_rsp).isChecked)

        edit.findViewById<RadioButton>(R.id.rbtn_broadcast).performClick()
        edit.findViewById<EditText>(R.id.et_protocol_content).setText("{\"msg\":\"edited\"}")
        val button = edit.findViewById<Button>(R.id.btn_create_mock)
        assertEquals("修改mock数据", button.text.toString())
        button.performClick()
        assertTrue(edit.isFinishing)
        // The edited mock stays at index 0 with its name, class and MaxMin, taking only the new
        // type and content.
        assertEquals(MockData("levelRsp", YYP, MockType.Broadcast, "{\"msg\":\"edited\"}", MaxMin(229, 106)),
                MockProtocolManager.mockDataSet[0])
        list.pause().resume()
        // Index 3 of the row texts is the type label.
        assertEquals("广播", texts(rows(list.get())[1])[3])

        // Row 2 holds the mock whose class loads nothing; saving it is refused with the same toast
        // as on the add screen.
        rows(list.get())[2].performClick()
        val classGone = opened(list.get(), EditMockActivity::class.java)
        classGone.findViewById<Button>(R.id.btn_create_mock).performClick()
        assertEquals("错误：该类不存在", ShadowToast.getTextOfLatestToast())
        assertFalse(classGone.isFinishing)
    }
}
