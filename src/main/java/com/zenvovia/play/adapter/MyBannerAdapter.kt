/*
 * Fills each banner page with a cover image and a title taken from a FusionDrama. Every page uses
 * the tab1_banner_item layout, and bindData chooses the source fields by the drama's type.
 */
package com.zenvovia.play.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zenvovia.play.R
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.utils.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MyBannerAdapter : BaseBannerAdapter<Any>() {

    override fun getLayoutId(position: Int): Int {
        return R.layout.tab1_banner_item
    }

    override fun bindData(holder: BaseViewHolder<Any>, item: Any, position: Int, pageSize: Int) {

        // Items are typed Any, so an item that is not a FusionDrama leaves the page unbound.
        if (item !is FusionDrama) return

        val drama = item

        // Type 1 reads coverImage and title from shortPlay, and any other type reads pamoun and
        // npart from miniDrama. A missing title becomes an empty string, while the cover may stay
        // null.
        val (title, cover) = if (drama.type == 1) {
            val cover = drama.shortPlay?.coverImage
            val title = drama.shortPlay?.title?: ""
            Pair(title,cover)
        } else {
            val cover = drama.miniDrama?.pamoun
            val title = drama.miniDrama?.npart?: ""
            Pair(title,cover)
        }

        ImageLoader.load(holder.itemView.context, cover, holder.findViewById<ImageView>(R.id.img))
        val titleTv = holder.findViewById<TextView>(R.id.title)
        titleTv.text = title

    }
}
