/*
 * Binds each FusionDrama to a grid cell with a cover image and a title. Both come from shortPlay
 * when type is 1 and from miniDrama otherwise.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.Tab1GridItemBinding
import com.zenvovia.play.utils.ImageLoader

class Tab1GridAdapter : BaseAdapter<FusionDrama, Tab1GridItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Tab1GridItemBinding {
        return Tab1GridItemBinding.inflate(inflater, parent, false)
    }

    override fun onBind(holder: BaseBindingViewHolder<Tab1GridItemBinding>, item: FusionDrama, position: Int) {
        val binding = holder.binding
        val context = holder.itemView.context
        if (item.type == 1){
            ImageLoader.load(context,item.shortPlay?.coverImage,binding.img)
            // A missing title shows as empty text, and a null cover is handed to ImageLoader as it
            // is.
            binding.title.text = item.shortPlay?.title?:""
        }else {
            ImageLoader.load(context,item.miniDrama?.pamoun,binding.img)
            binding.title.text = item.miniDrama?.npart?:""
        }

        // The tag view is hidden for every item, whatever its type.
        binding.tag.visibility = View.GONE

    }
}
