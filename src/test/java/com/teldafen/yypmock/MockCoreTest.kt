/*
 * Follows the path the host uses: it takes the IEntMockCore implementation from the dartsMap of
 * `yypmock$$$DartsFactory$$$proxy` and asks it for mock objects by protocol class.
 */
package com.teldafen.yypmock

import com.yy.android.sniper.apt.darts.`yypmock$$$DartsFactory$$$proxy`
import com.yymobile.core.ent.mock.IEntMockCore
import com.yymobile.core.ent.protos.EntRankBroadcast
import com.yymobile.core.ent.protos.EntUserLevelRsp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MockCoreTest {

    @Test
    fun hostGetsTheMockDataThroughTheDartsFactory() {
        MockScreens.addLevelMocks()
        val core = `yypmock$$$DartsFactory$$$proxy`().dartsMap[IEntMockCore::class.java]!!.implInstance as IEntMockCore

        assertTrue(core.isProtoMock(EntUserLevelRsp::class.java))
        val rsp = core.getMockData(EntUserLevelRsp::class.java) as EntUserLevelRsp
        // The levelRsp content fills code, level and msg, while maxType keeps the class's own 229.
        assertEquals(listOf(3L, 12L, "ok", 229L), listOf(rsp.code.v, rsp.level.v, rsp.msg, rsp.maxType.v))
        // EntRankBroadcast has no mock at all, so the core reports false and gives null.
        assertFalse(core.isProtoMock(EntRankBroadcast::class.java))
        assertNull(core.getMockData(EntRankBroadcast::class.java))
    }
}
