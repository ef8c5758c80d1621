/*
 * Binds collected DbModelCollect entries into grid cells, showing the title and loading the cover
 * through ImageLoader. List storage and holder creation are left to BaseAdapter, which calls
 * createBinding and onBind.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.databinding.CollectGridItemBinding
import com.zenvovia.play.room.DbModelCollect
import com.zenvovia.play.utils.ImageLoader

//私藏
class CollectAdapter : BaseAdapter<DbModelCollect, CollectGridItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): CollectGridItemBinding {
        return CollectGridItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(
        holder: BaseAdapter.BaseBindingViewHolder<CollectGridItemBinding>,
        item: DbModelCollect,
        position: Int
    ) {
        holder.binding.apply {
            val context=holder.itemView.context
            title.text=item.titleStr
            ImageLoader.load(context,item.cover,img)

        }
    }
}
