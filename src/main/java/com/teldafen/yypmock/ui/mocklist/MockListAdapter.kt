/*
 * Feeds a RecyclerView from MockProtocolManager.mockDataSet. Position 0 is the local section
 * title, and each later position shows entry position minus 1. Folding the title collapses the
 * list to that single header. Switching between Normal and Delete mode redraws every row and
 * empties the list of entries chosen for deletion, which item rows fill through their checkbox
 * callbacks.
 */
package com.teldafen.yypmock.ui.mocklist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.teldafen.yypmock.R
import com.teldafen.yypmock.core.MockData
import com.teldafen.yypmock.core.MockProtocolManager

class MockListAdapter(var context: Context) : RecyclerView.Adapter<BaseMockViewHolder>() {

    enum class ItemViewType {
        LocalTitle, LocalItem, ShareTitle, ShareItem
    }

    enum class CurrentMode {
        Delete, Normal
    }

    /**
     * Read when a title holder is created, to set its starting fold state; title callbacks write
     * it back and redraw the list.
     */
    var localDataFold = false

    var currentMode = CurrentMode.Normal
        set(value) {
            field = value
            notifyDataSetChanged()
            // notifyDataSetChanged only schedules the rebind, so the rows rebound afterwards see
            // the already emptied list.
            choosedDeleteData.clear()
        }

    /**
     * Changed only by the item-row checkbox callbacks and by mode changes; removal matches entries
     * by equality.
     */
    var choosedDeleteData = mutableListOf<MockData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMockViewHolder {
        if (viewType == ItemViewType.LocalTitle.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_local_mock_title, parent, false)
            return LocalMockTitleView(view, localDataFold) {
                localDataFold = it
                notifyDataSetChanged()
            }
        } else if (viewType == ItemViewType.LocalItem.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_mock, parent, false)
            return LocalMockItemView(view) { mockData, choose ->
                if (choose) {
                    choosedDeleteData.add(mockData)
                } else {
                    choosedDeleteData.remove(mockData)
                }
            }
        }
        // Any other view type, including ShareTitle and ShareItem, gets a local title row.
        val view = LayoutInflater.from(context).inflate(R.layout.item_local_mock_title, parent, false)
        return LocalMockTitleView(view, localDataFold) {
            localDataFold = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the title row, so 4 unfolded entries give 5 positions, while folded gives
        // 1.
        return if (localDataFold) 1 else MockProtocolManager.mockDataSet.size + 1
    }

    override fun onBindViewHolder(holder: BaseMockViewHolder, position: Int) {
        if (holder is LocalMockItemView) {
            // Position 0 is the title, so the entry index is one less than the position.
            val mockData = MockProtocolManager.mockDataSet[position - 1]
            holder.initData(mockData, currentMode, choosedDeleteData.contains(mockData))
        } else if (holder is LocalMockTitleView) {
            holder.initData()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> ItemViewType.LocalTitle.ordinal
            // While unfolded, every position past 0 is an entry; while folded, getItemCount offers
            // only position 0.
            !localDataFold -> ItemViewType.LocalItem.ordinal
            else -> ItemViewType.ShareTitle.ordinal
        }
    }

}
