/*
 * Checks the list screen against mocks written straight into the mock file before launch, read
 * back through MockProtocolManager and the on-screen rows. rows and texts from MockScreens turn
 * the RecyclerView into lists of visible strings. Row 0 is the fold title, and the mocks follow
 * from row 1 in file order. Taking the screen through pause, stop and destroy is the path on which
 * mockDataSet reaches the file, which the save tests read directly.
 */
package com.teldafen.yypmock

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.teldafen.yypmock.MockScreens.LEVEL_RSP
import com.teldafen.yypmock.MockScreens.RANK_BROADCAST
import com.teldafen.yypmock.MockScreens.file
import com.teldafen.yypmock.MockScreens.launchList
import com.teldafen.yypmock.MockScreens.rows
import com.teldafen.yypmock.MockScreens.texts
import com.teldafen.yypmock.MockScreens.writeMocks
import com.teldafen.yypmock.core.MockProtocolManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListScreenTest {

    @Test
    fun startListsTheMocksFromTheFile() {
        writeMocks(LEVEL_RSP, RANK_BROADCAST)
        val shown = rows(launchList().get()).map { texts(it) }
        // Only the broadcast row ends with the send button's label; the request/response row stops
        // after the empty text.
        assertEquals(listOf(
                listOf("本地mock数据："),
                listOf("levelRsp", "EntUserLevelRsp", "229.106", "请求回包", ""),
                listOf("rankBroadcast", "EntRankBroadcast", "8002.17", "广播", "", "发送")), shown)
    }

    @Test
    fun titleRowFoldsAndUnfoldsTheList() {
        writeMocks(LEVEL_RSP, RANK_BROADCAST)
        val activity = launchList().get()
        // The first click folds the list to the title alone (1 row) with the fold icon; the second
        // click unfolds it to all 3 rows with the unfold icon.
        for ((rowCount, icon) in listOf(1 to R.drawable.icon_mock_data_more_fold, 3 to R.drawable.icon_mock_data_more_unfold)) {
            rows(activity)[0].performClick()
            val shown = rows(activity)
            assertEquals(rowCount, shown.size)
            // createdFromResId tells which drawable resource the icon's background came from.
            assertEquals(icon, shadowOf(shown[0].findViewById<ImageView>(R.id.iv_fold).background).createdFromResId)
        }
    }

    @Test
    fun switchSetsIsOpenAndLeavingSavesIt() {
        writeMocks(LEVEL_RSP, RANK_BROADCAST)
        val list = launchList()
        // rankBroadcast in row 2 is stored with isOpen false; flipping its switch should set it to
        // true.
        rows(list.get())[2].findViewById<Switch>(R.id.switch_on_off).performClick()
        list.pause().stop().destroy()
        // The saved record must match RANK_BROADCAST text for text apart from isOpen, so field
        // order and escaping must stay as written there.
        assertTrue(file.readText().contains(RANK_BROADCAST.replace("\"isOpen\":false", "\"isOpen\":true")))
    }

    @Test
    fun deleteModeRemovesTheChosenMocks() {
        writeMocks(LEVEL_RSP, RANK_BROADCAST, LEVEL_RSP.replace("levelRsp", "levelRsp2"))
        val activity = launchList().get()
        val rightText = activity.findViewById<ViewGroup>(R.id.title_bar).getChildAt(1) as TextView
        // In delete mode the right text reads the cancel label, the delete button replaces the add
        // button, and each mock row shows its checkbox and no send button. Out of delete mode, the
        // send button shows only on broadcast rows.
        fun assertMode(label: String, delete: Boolean) {
            assertEquals(label, rightText.text.toString())
            assertEquals(delete, activity.findViewById<Button>(R.id.btn_delete_mock).visibility == View.VISIBLE)
            assertEquals(!delete, activity.findViewById<Button>(R.id.btn_add_mock).visibility == View.VISIBLE)
            rows(activity).drop(1).forEach {
                assertEquals(delete, it.findViewById<CheckBox>(R.id.cb_delete).visibility == View.VISIBLE)
                assertEquals(!delete && texts(it).contains("广播"), it.findViewById<Button>(R.id.btn_send_mock).visibility == View.VISIBLE)
            }
        }
        rightText.performClick()
        assertMode("取消", true)
        rightText.performClick()
        assertMode("删除", false)

        // Back in delete mode, tapping rows 1 and 3 (levelRsp and levelRsp2) ticks them instead of
        // opening the edit screen.
        rightText.performClick()
        rows(activity)[1].performClick()
        rows(activity)[3].performClick()
        activity.findViewById<Button>(R.id.btn_delete_mock).performClick()
        // Only the untouched rankBroadcast remains; the list shrinks to the title plus one row and
        // leaves delete mode by itself.
        assertEquals(listOf("rankBroadcast"), MockProtocolManager.mockDataSet.map { it.mockName })
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(2, rows(activity).size)
        assertMode("删除", false)
    }

    @Test
    fun scrolledRowsKeepTheirOwnSwitchAndDeleteChoice() {
        // Sixteen mocks alternate the two records and are named m0levelRsp, m1rankBroadcast and so
        // on, so scrolling makes the RecyclerView reuse row views.
        writeMocks(*(0 until 16).map {
            (if (it % 2 == 0) LEVEL_RSP else RANK_BROADCAST).replace("mockName\":\"", "mockName\":\"m$it")
        }.toTypedArray())
        val activity = launchList().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_mock_list)
        // A copy, so the later comparisons see the state from before any scrolling.
        val mocks = MockProtocolManager.mockDataSet.toList()
        val open = mocks.map { it.isOpen }
        // Scrolling 3000 px down and back rebinds the reused rows; every mock's isOpen must come
        // through unchanged.
        list.scrollBy(0, 3000)
        list.scrollBy(0, -3000)
        assertEquals(open, MockProtocolManager.mockDataSet.map { it.isOpen })

        // The title row has no checkbox, so ?. gives null for it and the filter drops it.
        fun checked() = rows(activity).filter { it.findViewById<CheckBox>(R.id.cb_delete)?.isChecked == true }
                .map { it.findViewById<TextView>(R.id.tv_mock_name).text.toString() }
        (activity.findViewById<ViewGroup>(R.id.title_bar).getChildAt(1) as TextView).performClick()
        // Ticks m0levelRsp, then scrolls it out of view; rows that reuse its view must show no
        // tick.
        rows(activity)[1].performClick()
        repeat(3) { list.scrollBy(0, 300) }
        assertEquals(emptyList<String>(), checked())
        // Back at the top, the tick shows again on m0levelRsp alone, so the choice is kept per
        // mock, not per view.
        list.scrollBy(0, -3000)
        assertEquals(listOf("m0levelRsp"), checked())
        activity.findViewById<Button>(R.id.btn_delete_mock).performClick()
        assertEquals(mocks.drop(1), MockProtocolManager.mockDataSet)
    }

    @Test
    fun sendPostsTheBroadcastBuiltFromTheMockJson() {
        // After levelRsp come three broadcasts: a working one, one whose class loads nothing, and
        // one whose content becomes {"rank":7,,"nick":"amy"}.
        writeMocks(LEVEL_RSP, RANK_BROADCAST,
                RANK_BROADCAST.replace(MockScreens.PB, "com.nowhere.Rsp"), RANK_BROADCAST.replace("7,", "7,,"))
        val shown = rows(launchList().get())
        for (row in listOf(2, 3, 4)) shown[row].findViewById<Button>(R.id.btn_send_mock).performClick()
        // Only the two bad rows give toasts, both with the same message, so there are two in all.
        assertEquals("错误：该mock data无法生成协议", ShadowToast.getTextOfLatestToast())
        assertEquals(2, ShadowToast.shownToastCount())
        // EntCore from ICoreManagerBase logs each post under the EntCore tag, so a single entry
        // means only the good row sent.
        val posted = ShadowLog.getLogsForTag("EntCore").single().msg
        // The logged JSON is the built EntRankBroadcast, with rank and nick taken from the mock
        // content.
        assertTrue(posted, posted.startsWith("postMockBroadcastProtocol ${MockScreens.PB} {\"rank\":7,\"nick\":\"amy\""))
    }

    @Test
    fun leavingTheListSavesTheMocksAndTheNextStartReadsThem() {
        writeMocks(RANK_BROADCAST)
        val list = launchList()
        // Two mocks are added in memory after launch, so the set holds three when the screen is
        // destroyed.
        MockScreens.addLevelMocks()
        val before = MockProtocolManager.mockDataSet.toList()
        list.pause().stop().destroy()
        MockProtocolManager.init(file.path)
        assertEquals(3, before.size)
        // init on the same path reads back an equal list in the same order.
        assertEquals(before, MockProtocolManager.mockDataSet)
    }
}
