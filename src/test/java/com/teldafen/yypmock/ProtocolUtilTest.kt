/*
 * Checks ProtocolUtil on the two protocol classes and on a plain class: EntUserLevelRsp is YYP
 * with 229/106, EntRankBroadcast is PB with 8002/17, and String is None with 0/0. It runs without
 * the Robolectric runner, so these calls need no Android framework.
 */
package com.teldafen.yypmock

import com.teldafen.yypmock.util.MaxMin
import com.teldafen.yypmock.util.ProtocolType
import com.teldafen.yypmock.util.ProtocolUtil
import com.yymobile.core.ent.protos.EntRankBroadcast
import com.yymobile.core.ent.protos.EntUserLevelRsp
import org.junit.Assert.assertEquals
import org.junit.Test

class ProtocolUtilTest {

    @Test
    fun tellsYypPbAndOtherClassesApartAndReadsTheirMaxMin() {
        assertEquals(ProtocolType.YYP to MaxMin(229, 106), ProtocolUtil.getProtocolType(EntUserLevelRsp::class.java) to ProtocolUtil.getProtocolMaxMin(EntUserLevelRsp::class.java))
        assertEquals(ProtocolType.PB to MaxMin(8002, 17), ProtocolUtil.getProtocolType(EntRankBroadcast::class.java) to ProtocolUtil.getProtocolMaxMin(EntRankBroadcast::class.java))
        assertEquals(ProtocolType.None to MaxMin(0, 0), ProtocolUtil.getProtocolType(String::class.java) to ProtocolUtil.getProtocolMaxMin(String::class.java))
    }
}
