/*
 * Shared fixtures for the Robolectric tests: two mocks as raw file records, the path of the mock
 * file, and helpers that launch the list screen and flatten its rows into visible texts. Tests
 * call writeMocks before launchList so that the launched list shows those mocks. rows idles the
 * main looper before reading, so every view check sees layout finished.
 */
package com.teldafen.yypmock

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.core.MockType
import com.teldafen.yypmock.ui.mocklist.ProtocolMockListActivity
import com.teldafen.yypmock.util.MaxMin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The mock file the app's start hands to MockProtocolManager, and ways to look at the screens. */
object MockScreens {
    const val YYP = "com.yymobile.core.ent.protos.EntUserLevelRsp"
    const val PB = "com.yymobile.core.ent.protos.EntRankBroadcast"
    /**
     * Every record in the file is followed by this line, the last one too.
     */
    const val SEPARATOR = "\n*******************************\n"
    /**
     * One record as JSON: mockContent is itself a JSON string escaped inside, mockType is the enum
     * name, and maxMin matches EntUserLevelRsp's 229 and 106.
     */
    val LEVEL_RSP = """{"mockName":"levelRsp","className":"$YYP","mockType":"ReqRsp",""" +
            """"mockContent":"{\"code\":{\"v\":3},\"msg\":\"ok\"}","maxMin":{"max":229,"min":106},"isOpen":true}"""
    /**
     * Matches EntRankBroadcast's 8002 and 17, and starts closed.
     */
    val RANK_BROADCAST = """{"mockName":"rankBroadcast","className":"$PB","mockType":"Broadcast",""" +
            """"mockContent":"{\"rank\":7,\"nick\":\"amy\"}","maxMin":{"max":8002,"min":17},"isOpen":false}"""

    /**
     * The same path YypMockApplication passes to MockProtocolManager.init; it is a getter, so each
     * use builds the File from the current application.
     */
    val file get() = File(RuntimeEnvironment.getApplication().filesDir, "mock_data.txt")

    /**
     * Overwrites the file: mocks A and B give A + SEPARATOR + B + SEPARATOR.
     */
    fun writeMocks(vararg mocks: String) = file.writeText(mocks.joinToString("") { it + SEPARATOR })

    /** Two mocks of the YYP stand-in, a request/response one first and a broadcast one. */
    fun addLevelMocks() {
        // Its content also sets level, unlike LEVEL_RSP.
        MockProtocolManager.addMockData(MockData("levelRsp", YYP, MockType.ReqRsp,
                "{\"code\":{\"v\":3},\"level\":{\"v\":12},\"msg\":\"ok\"}", MaxMin(229, 106)))
        MockProtocolManager.addMockData(MockData("levelBroadcast", YYP, MockType.Broadcast, "{\"level\":{\"v\":13}}", MaxMin(229, 106)))
    }

    /**
     * After setup, idle runs the work the screen posted, such as the list's first layout.
     */
    fun launchList(): ActivityController<ProtocolMockListActivity> =
            Robolectric.buildActivity(ProtocolMockListActivity::class.java).setup().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun rows(activity: ProtocolMockListActivity): List<View> {
        // Idles first so pending adapter updates and layout reach the RecyclerView; only attached
        // children are returned, so rows scrolled off screen are absent.
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_mock_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The shown texts of a row, in layout order. */
    fun texts(view: View): List<String> = when {
        // A hidden view and everything under it add nothing, so a GONE send button leaves no
        // label.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
