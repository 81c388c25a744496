/*
 * Uses reflection to read a protocol class's max and min type numbers. getProtocolType sorts
 * classes into three kinds: classes that are not IEntProtocol are None, classes whose direct
 * superclass is MessageNano are PB, and all others are YYP. getProtocolMaxMin then picks the
 * reader for that kind. None gives MaxMin(0, 0). PB reads static fields, and YYP creates an
 * instance.
 */
package com.teldafen.yypmock.util

import com.google.protobuf.nano.MessageNano
import com.yymobile.core.ent.protos.IEntProtocol

object ProtocolUtil {
    fun getProtocolType(clazz: Class<*>): ProtocolType {
        if (!IEntProtocol::class.java.isAssignableFrom(clazz)) {
            return ProtocolType.None
        }

        // Only the direct superclass is checked, so a class two levels below MessageNano is
        // treated as YYP. A null superclass name gives false, which also leads to YYP.
        if (clazz.superclass?.name.equals(MessageNano::class.java.name)) {
            return ProtocolType.PB
        } else {
            return ProtocolType.YYP
        }
    }

    fun getProtocolMaxMin(clazz: Class<*>): MaxMin {
        return when (getProtocolType(clazz)) {
            ProtocolType.None -> {
                MaxMin(0, 0)
            }
            ProtocolType.PB -> {
                getPBMaxMin(clazz)
            }
            ProtocolType.YYP -> {
                getYYPMaxMin(clazz)
            }
        }
    }

    private fun getPBMaxMin(c: Class<*>): MaxMin {
        // Reads the public static fields named max and min using a null receiver. This throws if a
        // field is missing or is not an Int.
        val max = c.getField("max").get(null) as Int
        val min = c.getField("min").get(null) as Int
        return MaxMin(max, min)
    }

    private fun getYYPMaxMin(c: Class<*>): MaxMin {
        // Needs an accessible no-argument constructor, and the instance's maxType and minType are
        // converted with toInt.
        val obj = c.newInstance()
        return if (obj is IEntProtocol) {
            MaxMin(obj.maxType.toInt(), obj.minType.toInt())
        } else {
            MaxMin(0, 0)
        }
    }

}
