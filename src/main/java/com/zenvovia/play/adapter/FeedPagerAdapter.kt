/*
 * Backs a vertical ViewPager2 feed by reporting 1000 copies of the data and mapping each page back
 * with a modulo. Each page gets a player fragment chosen by type: type 1 uses shortPlay, and other
 * types use miniDrama. For example, 5 items give 5000 pages, and page 4999 maps to 4999 % 5 = 4.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentPlayerBytePlus
import com.zenvovia.play.fragment.FragmentPlayerPangle

/**
 * 竖向轮播适配器
 * 使用循环方式实现无限滚动
 */
class FeedPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val dataList = mutableListOf<FusionDrama>()

    override fun getItemCount(): Int {
        // 动态计算：数据源数量 * 固定倍数（例如1000），确保无限循环
        return if (dataList.isEmpty()) 0 else dataList.size * 1000
    }

    override fun createFragment(position: Int): BaseVideoPlayer<*, *> {
        // 取模运算获取真实数据位置
        val realIndex = getRealPosition(position)
        val dataItem=dataList[realIndex]

        return if (dataItem.type == 1) {
            // The !! requires shortPlay for type 1 and miniDrama otherwise, as in the other
            // adapters.
            FragmentPlayerPangle.newInstance(dataItem.shortPlay!!)
        } else {
            FragmentPlayerBytePlus.newInstance(dataItem.miniDrama!!)
        }

    }

    fun setData(newData: List<FusionDrama>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * 动态计算真实数据位置（与ViewPager2环形滚动逻辑一致）
     */
    fun getRealPosition(position: Int): Int {
        // Returning 0 when empty avoids dividing by zero; getPositionData checks emptiness
        // separately before indexing.
        return if (dataList.isEmpty()) 0 else position % dataList.size
    }

    /**
     * 根据position获取真实数据
     */
    fun getPositionData(position: Int) :FusionDrama?{
        val realPosition = getRealPosition(position)
        return  if (dataList.isEmpty()) null else dataList[realPosition]
    }
}
