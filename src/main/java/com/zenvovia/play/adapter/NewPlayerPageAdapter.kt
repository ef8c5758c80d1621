/*
 * Supplies one NewVideoPlayFragment per episode to a ViewPager2 hosted by an activity. setData
 * stores the drama, the starting episode and the start time, then refreshes the pager.
 * getItemCount takes the page count from the drama's totalEp, and createFragment builds either a
 * Pangle player or a local player depending on the drama's type.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvovia.play.beans.Episode
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.fragment.NewVideoPlayFragment

class NewPlayerPageAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(
    activity.supportFragmentManager,
    activity.lifecycle
) {

    var fusionDrama: FusionDrama? = null
    private var localEps = ArrayList<Episode>() //本地drama
    private var epIndex = 0
    private var startPlayTime = 0
    private val TAG = "PlayerAdapter"

    override fun getItemCount(): Int {
        if (fusionDrama != null) {
            // With no drama set, the pager shows no pages.
            return fusionDrama!!.totalEp()
        }

        return 0
    }

    /**
     * startPlayTime is passed to every page this creates, not only to the starting episode.
     */
    override fun createFragment(position: Int): NewVideoPlayFragment {
        if (fusionDrama != null && fusionDrama!!.type == 1) {
            //Pangle开启
            return NewVideoPlayFragment.newPangle(position,fusionDrama!!.fetchCode()?:"",startPlayTime)
        }else {
            //本地开启
            val vs = localEps[position].vsteal?:""
            // Local pages read localEps at the same position, so localEps must hold at least
            // totalEp() entries. vsteal and the first pfilm entry's mmenti both fall back to empty
            // strings.
            val sshou = localEps[position].pfilm?.get(0)?.mmenti?:""
            return NewVideoPlayFragment.newLocal(fusionDrama?.cover(),vs,sshou,position,fusionDrama?.fetchCode()?:"",startPlayTime)
        }
    }

    fun setData(item: FusionDrama? ,otherEps:List<Episode>?,epIndex: Int = 0, startPlayTime: Int = 0) {

        this.fusionDrama = item
        this.epIndex = epIndex
        this.startPlayTime = startPlayTime

        // A null or empty otherEps keeps the episodes stored earlier instead of clearing them.
        if (!otherEps.isNullOrEmpty()){
            localEps.clear()
            localEps.addAll(otherEps)
        }

        notifyDataSetChanged()
    }

}
