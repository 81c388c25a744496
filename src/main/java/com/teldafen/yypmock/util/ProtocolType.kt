/*
 * Protocol kinds returned by ProtocolUtil.getProtocolType.
 */
package com.teldafen.yypmock.util

enum class ProtocolType {
    YYP,
    PB,
    None
}
