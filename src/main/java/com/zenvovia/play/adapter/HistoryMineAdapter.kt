/*
 * Binds watch-history entries for a compact list: title, cover image and only the current episode,
 * formatted with ep_point. Unlike HistoryAdapter, it shows no total and sets no background, so
 * recycled rows keep whatever the layout defines.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.databinding.HistoryMineItemBinding
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.utils.ImageLoader

class HistoryMineAdapter :
    BaseAdapter<DbModelHistory, HistoryMineItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): HistoryMineItemBinding {
        return HistoryMineItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(
            holder: BaseAdapter.BaseBindingViewHolder<HistoryMineItemBinding>,
            item: DbModelHistory,
            position: Int
    ) {
        holder.binding.apply {
            val context=holder.itemView.context
            title.text=item.titleStr
            currentEp.text=context.resources.getString(R.string.ep_point,item.currentEP)
            ImageLoader.load(context,item.cover,img)
        }
    }
}
