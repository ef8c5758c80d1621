/*
 * Binds watch-history rows: title, current and total episode, row background and cover image. Both
 * episode counts go through the same ep_point format string, so the two labels share one format.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.databinding.HistoryItemBinding
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.utils.ImageLoader

class HistoryAdapter :  BaseAdapter<DbModelHistory, HistoryItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): HistoryItemBinding {
        return HistoryItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(
        holder: BaseAdapter.BaseBindingViewHolder<HistoryItemBinding>,
        item: DbModelHistory,
        position: Int
    ) {
        holder.binding.apply {
            val context=holder.itemView.context

            historyTitle.text = item.titleStr
            currentEp.text=context.resources.getString(R.string.ep_point,item.currentEP)
            totalEp.text=context.resources.getString(R.string.ep_point,item.totalEP)
            // The background is set again on every bind, so a recycled row always ends up with
            // history_item_bg.
            itemRoot.setBackgroundResource(R.drawable.history_item_bg)
            ImageLoader.load(context,item.cover,img)

        }
    }
}
