// Stand-in for the host app's protocol interface, which can't be had: every protocol names its
// max and min type.
package com.yymobile.core.ent.protos

interface IEntProtocol {
    val maxType: Uint32
    val minType: Uint32
}

/** A YYP unsigned 32-bit value; in JSON it stands as {"v": n}. */
class Uint32(val v: Long) {
    fun toInt(): Int = v.toInt()
}
