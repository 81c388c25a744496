package com.teldafen.yypmock

import com.teldafen.yypmock.MockScreens.LEVEL_RSP
import com.teldafen.yypmock.MockScreens.RANK_BROADCAST
import com.teldafen.yypmock.MockScreens.launchList
import com.teldafen.yypmock.MockScreens.rows
import com.teldafen.yypmock.MockScreens.texts
import com.teldafen.yypmock.MockScreens.writeMocks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListScreenTest {

    @Test
    fun startListsTheMocksFromTheFile() {
        writeMocks(LEVEL_RSP, RANK_BROADCAST)
        val shown = rows(launchList().get()).map { texts(it) }
        assertEquals(listOf(
                listOf("本地mock数据："),
                listOf("levelRsp", "EntUserLevelRsp", "229.106", "请求回包", ""),
                listOf("rankBroadcast", "EntRankBroadcast", "8002.17", "广播", "", "发送")), shown)
    }
}
