/*
 * Uses a RecyclerView as a whole item, filling it with episode numbers through a fresh
 * NumberGridAdapter built with the selected position and the click callback on every bind.
 */
package com.zenvovia.play.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.databinding.DialogPlayerBottomItemBinding

class GroupViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {

    fun bind(
        numbers: List<Int>,
        selectedEpPosition: Int,
        function: ((Int) -> Unit)?
    ) {
        val adapter: BaseAdapter<Int, DialogPlayerBottomItemBinding> =
            NumberGridAdapter(selectedEpPosition, function)
        recyclerView.adapter = adapter
        adapter.refreshData(numbers)
    }
}
