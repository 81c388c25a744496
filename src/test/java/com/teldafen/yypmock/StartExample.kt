/*
 * Saves two mocks to the mock file and finds the launcher activity through the package manager
 * instead of naming it. It then prints that activity's rows, and prints what IEntMockCore returns
 * for a mocked and an unmocked protocol class. Output goes to stdout only; nothing is asserted, so
 * the run fails only if a step throws.
 */
package com.teldafen.yypmock

import android.app.Activity
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.ui.mocklist.ProtocolMockListActivity
import com.yy.android.sniper.apt.darts.`yypmock$$$DartsFactory$$$proxy`
import com.yy.mobile.util.json.JsonParser
import com.yymobile.core.ent.mock.IEntMockCore
import com.yymobile.core.ent.protos.EntRankBroadcast
import com.yymobile.core.ent.protos.EntUserLevelRsp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's example, not a test: starts the app under Robolectric, prints what its launcher
 * screen lists, then asks the mock core for data as the host app does.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        // Two mocks in the app's mock file, as the list screen leaves them.
        MockScreens.addLevelMocks()
        MockProtocolManager.onSaveCurrentMock()

        val app = RuntimeEnvironment.getApplication()
        // !! ends the run if the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass throws unless the launcher class is an Activity; the cast below further
        // requires ProtocolMockListActivity.
        val screen = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val list = Robolectric.buildActivity(screen, launch).setup().get() as ProtocolMockListActivity
        println("${screen.simpleName} lists:")
        // Empty texts are dropped, so each row prints as name | class | max.min | type, with the
        // send label added on broadcasts.
        MockScreens.rows(list).forEach { row -> println("  " + MockScreens.texts(row).filter { it.isNotEmpty() }.joinToString(" | ")) }

        val core = `yypmock$$$DartsFactory$$$proxy`().dartsMap[IEntMockCore::class.java]!!.implInstance as IEntMockCore
        for (rspClass in listOf(EntUserLevelRsp::class.java, EntRankBroadcast::class.java)) {
            // For EntRankBroadcast there is no mock, so data is null and ?.let prints null.
            val data = core.getMockData(rspClass)
            println("host asks for ${rspClass.simpleName}: isProtoMock=${core.isProtoMock(rspClass)}, getMockData=${data?.let { JsonParser.toJson(it) }}")
        }
    }
}
