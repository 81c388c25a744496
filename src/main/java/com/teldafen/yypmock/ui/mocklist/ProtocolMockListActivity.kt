/*
 * Screen that lists mock entries and switches between a normal mode and a delete mode. On creation
 * it refreshes the manager's data, attaches the adapter to the RecyclerView and wires the add,
 * delete and title-bar buttons. Both mode switches update the activity's currentMode and the
 * adapter's currentMode together, and swap which of the add and delete buttons is shown.
 * Confirming deletion removes each chosen entry through MockProtocolManager and returns to normal
 * mode. onDestroy asks the manager to save the current mocks.
 */
package com.teldafen.yypmock.ui.mocklist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.teldafen.yypmock.R
import com.teldafen.yypmock.core.MockProtocolManager
import com.teldafen.yypmock.ui.AddMockActivity
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar

class ProtocolMockListActivity : Activity() {
    var mockListAdapter: MockListAdapter? = null
    /**
     * Starts in Normal. The title bar's right-text click reads it to pick the next mode, so only
     * the two mode-change methods should change it.
     */
    private var currentMode = MockListAdapter.CurrentMode.Normal
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mock_list)
        initView()
    }

    private fun initView() {
        // Refreshes the manager's data before the adapter and list are set up.
        MockProtocolManager.refreshMockData()
        mockListAdapter = MockListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_mock_list).adapter = mockListAdapter
        findViewById<RecyclerView>(R.id.rv_mock_list).layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btn_add_mock).setOnClickListener {
            startActivity(Intent(this, AddMockActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
        findViewById<SimpleRightTextTitleBar>(R.id.title_bar).apply {
            setTitlte("mock数据管理")

            // The right text toggles the mode: from Normal it goes to Delete, and from Delete it
            // goes back to Normal.
            setRightText("删除") {
                if (currentMode == MockListAdapter.CurrentMode.Normal) {
                    changeToDeleteMode()
                } else {
                    changeToNormalMode()
                }
            }
        }

        findViewById<Button>(R.id.btn_delete_mock).setOnClickListener {
            // Removes every entry the adapter has collected as chosen. With none chosen the loop
            // does nothing, but the toast is still shown and the screen still returns to normal
            // mode.
            mockListAdapter?.choosedDeleteData?.forEach {
                MockProtocolManager.removeMockData(it)
            }
            SingleToastUtil.showToast("删除成功")
            changeToNormalMode()
        }
    }

    private fun changeToNormalMode() {
        currentMode = MockListAdapter.CurrentMode.Normal
        findViewById<SimpleRightTextTitleBar>(R.id.title_bar).setRightText("删除")
        findViewById<Button>(R.id.btn_delete_mock).apply {
            // Visibility is assigned only when it differs from the target value.
            if (visibility != View.GONE) visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_add_mock).apply {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
        // Passes the new mode on to the adapter after the buttons have been updated.
        mockListAdapter?.currentMode = currentMode
    }

    private fun changeToDeleteMode() {
        currentMode = MockListAdapter.CurrentMode.Delete
        findViewById<SimpleRightTextTitleBar>(R.id.title_bar).setRightText("取消")
        findViewById<Button>(R.id.btn_delete_mock).apply {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btn_add_mock).apply {
            if (visibility != View.GONE) visibility = View.GONE
        }
        mockListAdapter?.currentMode = currentMode
    }


    override fun onResume() {
        super.onResume()
        // Rebinds the whole list on each resume, so changes made while the screen was hidden, such
        // as in AddMockActivity, can appear.
        mockListAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving here also keeps the removals made on this screen.
        MockProtocolManager.onSaveCurrentMock()
    }
}
