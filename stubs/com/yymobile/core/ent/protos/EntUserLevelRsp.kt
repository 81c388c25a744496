// Stand-in for one of the host app's YYP protocol classes, which can't be had, for a user to type
// into the add screen: plain fields, Uint32 values wrapped as {"v": n}.
package com.yymobile.core.ent.protos

class EntUserLevelRsp : IEntProtocol {
    override val maxType = Uint32(229)
    override val minType = Uint32(106)
    var code = Uint32(0)
    var level = Uint32(0)
    var msg = ""
}
