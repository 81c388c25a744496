// Stand-in for the host app's core manager and its ent core, which can't be had: a posted mock
// broadcast is handed on to the log (its class and JSON), where a run can see it.
package com.yymobile.core

import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ent.protos.IEntProtocol

object ICoreManagerBase {
    private val entCore = EntCore()

    fun getEntCore(): EntCore = entCore

    class EntCore {
        fun postMockBroadcastProtocol(protocol: IEntProtocol) {
            MLog.info("EntCore", "postMockBroadcastProtocol ${protocol.javaClass.name} ${JsonParser.toJson(protocol)}")
        }
    }
}
