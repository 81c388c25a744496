/*
 * Keeps an in-memory list of mock entries, keyed by class name plus mock name, and stores it in a
 * file as JSON records joined by a separator line. Subclasses supply the file. refreshMockData
 * replaces the list with what the file holds, and saveMockData rewrites the file from the list.
 * Changes made through add, remove and edit reach disk only when save is called.
 */
package com.teldafen.yypmock.core

import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import java.io.File

/**
 *  模拟协议管理器
 */

abstract class BaseMockProtocolManager {

    /**作用域内数据*/
    private val mutableMockDataSet = mutableListOf<MockData>()

    abstract var file: File?

    //列表分隔符
    private val DATA_SEPERATER = "\n*******************************\n"
    private val TAG = BaseMockProtocolManager::class.java.simpleName

    /**
     * This is a read-only view of the same list, so later changes show through it.
     */
    val mockDataSet: List<MockData> get() = mutableMockDataSet

    fun addMockData(mockData: MockData) {
        this.mutableMockDataSet.add(mockData)
    }

    fun removeMockData(mockData: MockData) {
        // Entries match on className and mockName together. Only the first match is removed, and
        // no match is ignored.
        val data = mutableMockDataSet.find { it.className == mockData.className && it.mockName == mockData.mockName }
        data?.let {
            mutableMockDataSet.remove(it)
        }
    }

    fun editMockData(mockData: MockData) {
        // Updates the stored entry in place; name, class and maxMin keep their old values.
        val data = mutableMockDataSet.find { it.className == mockData.className && it.mockName == mockData.mockName }
        data?.let {
            it.isOpen = mockData.isOpen
            it.mockContent = mockData.mockContent
            it.mockType = mockData.mockType
        }
    }

    fun isMockDataExist(mockData: MockData): Boolean {
        return mutableMockDataSet.firstOrNull { it.className == mockData.className && it.mockName == mockData.mockName } != null
    }
    /**
     * 更新数据
     */
    fun refreshMockData() {
        this.file?.let { file ->
            if (file.exists()) {

                // The list is cleared only when the file exists. A chunk that fails to parse is
                // logged and skipped instead of stopping the load.
                mutableMockDataSet.clear()
                val content = String(file.readBytes())
                MLog.info(TAG,"readBytes, str:"+content)


                content.split(DATA_SEPERATER).forEach{ mockJsonStr ->
                    try {
                        val mockData: MockData = JsonParser.parseJsonObject(mockJsonStr, MockData::class.java)
                        mutableMockDataSet.add(mockData)
                    } catch (e: Exception) {
                        MLog.error(TAG, "json parse error:" + mockJsonStr);
                    }
                }
            }
        }
    }

    fun saveMockData() {
        this.file?.let { file ->
            if (file.exists()) {
                // Deleting and recreating the file lets the appends below start from empty.
                FileUtil.delete(file)
            }
            FileUtil.createNewFile(file.path)
            mutableMockDataSet.forEach { mock ->
                val str = JsonParser.toJson(mock)
                FileUtil.writeBytesToFile(file,str.toByteArray(), true, true)
                // Every record, the last included, is followed by the separator that
                // refreshMockData splits on.
                FileUtil.writeBytesToFile(file,DATA_SEPERATER.toByteArray(), true, true)
            }
        }
    }

}
