/*
 * One mock entry, whose generateData builds an instance of the class named by className from the
 * JSON in mockContent.
 */
package com.teldafen.yypmock.core

import com.teldafen.yypmock.util.MaxMin
import com.yy.mobile.util.json.JsonParser

/**
 * 模拟数据
 */

data class MockData(
        var mockName: String,
        var className: String,
        var mockType: MockType,
        var mockContent: String,
        var maxMin: MaxMin,
        var isOpen: Boolean = true
        ){

    fun generateData() : Any? {
        return JsonParser.parseJsonObject(mockContent, java.lang.Class.forName(className))
    }

}
