// Stand-in for the host app's mock core interface, which can't be had: what the host asks this
// module for mock data.
package com.yymobile.core.ent.mock

import com.yymobile.core.ent.protos.IEntProtocol

interface IEntMockCore {
    fun getMockData(rspClass: Class<out IEntProtocol>): IEntProtocol?

    fun isProtoMock(rspClass: Class<out IEntProtocol>): Boolean
}
