/*
 * Shows a banner of drama pages, each hosting its own video player fragment inside the page's
 * container. The drama's type picks the fragment: type 1 builds FragmentBackRecomPlayerPangle from
 * shortPlay, and any other type builds FragmentBackRecomPlayerBytePlus from miniDrama. Every bind
 * adds the fragment through the supplied FragmentManager and records it, with the page's cover
 * view, under the bind position. Callers then read those maps through getPositionFragment and
 * getpositionCoverView. Tapping the page's click view pauses that page's player, then runs the
 * supplied callback.
 */
package com.zenvovia.play.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.R
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentBackRecomPlayerBytePlus
import com.zenvovia.play.fragment.FragmentBackRecomPlayerPangle
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BackRecomPagerAdapter(
    fragmentManager: FragmentManager,
    onclickVideo: () -> Unit,
) : BaseBannerAdapter<FusionDrama>() {
    private val TAG: String = "BackRecomPagerAdapter"
    private val manager: FragmentManager = fragmentManager
    private val clickVideo: () -> Unit = onclickVideo
    /**
     * Keyed by bind position. A later bind at the same position overwrites the entry, so lookups
     * return the most recent fragment for that page.
     */
    private val fragments: MutableMap<Int, BaseVideoPlayer<*, *>> = mutableMapOf()
    private val coverViews: MutableMap<Int, View> = mutableMapOf()

    @SuppressLint("ClickableViewAccessibility")
    override fun bindData(
        holder: BaseViewHolder<FusionDrama>?,
        data: FusionDrama?,
        pos: Int,
        pageSize: Int
    ) {
        val frameLayout = holder?.findViewById<FrameLayout>(R.id.framelayout)
        val clickView = holder?.findViewById<FrameLayout>(R.id.click_view)
        val covertrans = holder?.findViewById<FrameLayout>(R.id.covertrans)

        data?.let {
            // Precondition: type 1 needs a non-null shortPlay, and other types need a non-null
            // miniDrama, or the !! throws.
            val fragment = if (it.type == 1) {
                FragmentBackRecomPlayerPangle.newInstance(
                    it.shortPlay!!,
                    pos
                )
            } else {
                FragmentBackRecomPlayerBytePlus.newInstance(
                    it.miniDrama!!,
                    pos
                )
            }
            // The holder's container still hosts the fragment of its last bind; it is removed in
            // the same transaction, so players do not pile up in the fragment manager.
            val beginTransaction = manager.beginTransaction()
            (frameLayout?.getTag(R.id.framelayout) as? Fragment)?.let { old -> beginTransaction.remove(old) }
            // The tag on the container is how the next bind of this recycled holder finds the
            // fragment to remove.
            frameLayout?.setTag(R.id.framelayout, fragment)
            fragments[pos] = fragment
            coverViews[pos] = covertrans!!
            // The fragment tag is "data=" plus the drama's fetchCode(). commitAllowingStateLoss
            // lets the add run even after the host state is saved, at the cost of this transaction
            // not being restored.
            beginTransaction.add(frameLayout!!, fragment, "data=${it.fetchCode()}")
                .commitAllowingStateLoss()
            // The listener captures this bind's fragment, so a tap pauses the player on this page
            // before the callback fires.
            clickView?.setOnClickListener {
                fragment.onPause()
                clickVideo()
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_back_recom
    }

    fun getPositionFragment(position: Int): Fragment? {
        return fragments[position]
    }


    fun getpositionCoverView(position: Int): View? {
        return coverViews[position]
    }
}
