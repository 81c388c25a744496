/*
 * Mock kinds, each paired with a fixed integer code.
 */
package com.teldafen.yypmock.core

enum class MockType(val intValue: Int){
    ReqRsp(0),
    Broadcast(1)
}
