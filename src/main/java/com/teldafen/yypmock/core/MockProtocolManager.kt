/*
 * Holds the one shared mock list: init points it at a file, creating the file when absent, and
 * loads it. onSaveCurrentMock writes the list back and does nothing before init sets the file.
 */
package com.teldafen.yypmock.core

import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import java.io.File

object MockProtocolManager : BaseMockProtocolManager() {

    override var file: File? = null
    fun init(fileName: String) {
        MLog.info(MockProtocolManager::class.java.simpleName,"init:$fileName")
        file = File(fileName)
        //文件不存在创建文件
        if (file?.exists() != true) {
            FileUtil.createNewFile(fileName)
        }
        file?.let {
            refreshMockData()
        }
    }

    fun onSaveCurrentMock() {
        saveMockData()
    }

}
