/*
 * Gives a fragment-hosted ViewPager2 one FragmentPlayerPangleFull page per episode of a ShortPlay.
 * setData stores the play, the starting episode and the start time, and clear empties the pager.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentPlayerPangleFull

class PlayerPanglePageAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    private var data: ShortPlay? = null
    private var epIndex = 0
    private var startPlayTime = 0
    private val TAG = "PlayerAdapter"

    override fun getItemCount(): Int = data?.total ?: 0

    override fun createFragment(position: Int): BaseVideoPlayer<*,*> {
        // Only the page at epIndex gets startPlayTime, and only when it is above zero. For
        // example, setData(play, 3, 40) opens page 3 with 40, while every other page starts
        // without a time.
        return if (epIndex == position && startPlayTime  > 0) {
            FragmentPlayerPangleFull.newInstance(position, startPlayTime )
        }else {
            FragmentPlayerPangleFull.newInstance(position)
        }
    }

    fun setData(item: ShortPlay, epIndex: Int = 0, startPlayTime: Int = 0) {
        this.data = item
        this.epIndex = epIndex
        this.startPlayTime = startPlayTime
        notifyDataSetChanged()
    }

    fun clear() {
        this.data = null
        notifyDataSetChanged()
    }


}
