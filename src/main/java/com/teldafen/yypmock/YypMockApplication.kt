/*
 * Passes MockProtocolManager.init the path of mock_data.txt under filesDir once per process start,
 * before any activity is created.
 */
package com.teldafen.yypmock

import android.app.Application
import com.teldafen.yypmock.core.MockProtocolManager
import java.io.File

/**
 * The app's start: the mocks are kept in a file in the app's files dir.
 */
class YypMockApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MockProtocolManager.init(File(filesDir, "mock_data.txt").path)
    }
}
