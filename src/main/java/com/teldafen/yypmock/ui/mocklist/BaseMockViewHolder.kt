/*
 * Shared RecyclerView holder type for both mock list row kinds.
 */
package com.teldafen.yypmock.ui.mocklist

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseMockViewHolder(view: View) : RecyclerView.ViewHolder(view)
