/*
 * Feeds a horizontal RecyclerView with a pseudo-infinite banner by reporting three copies of the
 * real list and mapping each adapter position back with a modulo. setData replaces the list,
 * getMiddlePosition gives the start of the second copy so the banner can scroll either way, and
 * clicks report the real index. For example, 4 items give 12 positions, position 9 binds item 9 %
 * 4 = 1, and the middle start is 4.
 */
package com.zenvovia.play.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.Tab1BannerItemBinding
import com.zenvovia.play.utils.ImageLoader

/**
 * 水平轮播适配器
 * 使用3倍重复数据实现假无限滚动
 */
class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private val realData = mutableListOf<FusionDrama>()
    private var onItemClickListener: ((Int, Any) -> Unit)? = null

    override fun getItemCount(): Int {
        // 返回3倍数据量以实现无限滚动
        return if (realData.isEmpty()) 0 else realData.size * 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = Tab1BannerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // 获取真实数据位置
        val realPosition = position % realData.size
        val item = realData[realPosition]

        holder.bind(item)

        // 设置点击事件
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(realPosition, item)
        }
    }

    /**
     * 设置轮播数据
     */
    fun setData(list: List<FusionDrama>) {
        realData.clear()
        realData.addAll(list)
        // A full refresh is needed because the item count changes in steps of three times the list
        // size.
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听
     */
    fun setOnItemClickListener(listener: (Int, Any) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * 获取真实数据数量
     */
    fun getRealCount(): Int = realData.size

    /**
     * 获取中间位置（用于初始滑动）
     * 滑动到中间区域，保证左右都有足够的数据向左/向右滑动
     */
    fun getMiddlePosition(): Int {
        val realCount = if (realData.isEmpty()) 0 else realData.size
        // 起始位置为中间区域（第2份数据的开始位置）
        return if (realCount == 0) 0 else realCount
    }

    class BannerViewHolder(private val binding: Tab1BannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FusionDrama) {
            // Type 1 loads shortPlay's coverImage, and other types load miniDrama's pamoun. A
            // missing inner object passes null to ImageLoader.
            if (item.type == 1)
                ImageLoader.load(binding.img.context,item.shortPlay?.coverImage,binding.img)
            else
                ImageLoader.load(binding.img.context,item.miniDrama?.pamoun,binding.img)
        }
    }
}
