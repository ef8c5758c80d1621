/*
 * Drives a ViewPager2 of FragmentPlayerBytePlusFull pages, one per Episode in dataList. setData
 * replaces the list and records the starting episode and time, and clear empties the list.
 * addOtherDramEp appends more episodes at the end and announces only the inserted range.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvovia.play.beans.Episode
import com.zenvovia.play.beans.MiniDrama
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentPlayerBytePlusFull

class PlayerSelfPageAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var drama: MiniDrama? = null
    private val dataList = mutableListOf<Episode>()
    private var epIndex = 0
    private var startPlayTime = 0
    private val TAG = "PlayerAdapter"
    override fun getItemCount(): Int = dataList.size
    override fun createFragment(position: Int): BaseVideoPlayer<*,*> {
        val item = dataList[position]
        // Each page reads the first pfilm entry: frelat falls back to an empty string, while
        // mmenti may be passed on as null.
        val vs = item.pfilm?.get(0)?.frelat?:""
        val sshou = item.pfilm?.get(0)?.mmenti
        return if (epIndex == position && startPlayTime  > 0) {
            FragmentPlayerBytePlusFull.newInstance(position, vs,sshou, startPlayTime )
        }else {
            FragmentPlayerBytePlusFull.newInstance(position, vs,sshou)
        }
    }

    fun setData(item: MiniDrama, otherEps:List<Episode>?,epIndex: Int = 0, startPlayTime: Int = 0) {
        this.drama = item
        this.epIndex = epIndex
        this.startPlayTime = startPlayTime

        dataList.clear()
        if (!otherEps.isNullOrEmpty()){
            dataList.addAll(otherEps)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        this.dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 追加额外的集数
     */
    fun addOtherDramEp(item: MiniDrama, otherEps:List<Episode>) {
        this.drama = item
        // lastIndex is -1 for an empty list, so insertion starts at position 0. With 10 episodes
        // already present, it starts at position 10.
        val startIndex = dataList.lastIndex
        dataList.addAll(otherEps)

        notifyItemRangeInserted(startIndex + 1, otherEps.size)
    }


}
