/*
 * Serves IEntMockCore lookups from the shared MockProtocolManager list, matching a response class
 * to the first entry whose className equals its full name, whether or not that entry is open.
 */
package com.teldafen.yypmock.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.ent.mock.IEntMockCore
import com.yymobile.core.ent.protos.IEntProtocol

/**mock数据工具*/
@DartsRegister(dependent = IEntMockCore::class)
class EntMockCoreImpl : IEntMockCore {
    override fun getMockData(rspClass: Class<out IEntProtocol>): IEntProtocol? {
        return MockProtocolManager.mockDataSet.find { it.className == rspClass.name }?.generateData() as IEntProtocol?
    }

    override fun isProtoMock(rspClass: Class<out IEntProtocol>): Boolean {
        return MockProtocolManager.mockDataSet.find { it.className == rspClass.name } != null
    }
}
