/*
 * Reacts to a ViewPager2 selection of a different page by updating FragmentPlayer's position
 * tracking and shared view model, then showing the slide ad, reporting the slide and querying
 * reward stages. lastPosition filters out reselection of the same page. The isJumpEp flag, set by
 * the jump observer, marks programmatic jumps for the ad call and is cleared on each new
 * selection.
 */
package com.zenvovia.play.fragment

import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.report.DramasReport

class PlayerPageChangeCallback(private val player: FragmentPlayer):
    ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        //只处理切换到新页面的情况
        if (player.lastPosition != position) {
            //切换前执行外部设置的回调
            player.onPageSelectedAction?.invoke()

            //如果从item0滑到item1，移除上一个fragment(item0)的监听
            if (player.lastPosition >= 0 && player.lastPosition != position) {
                // Skipped while lastPosition is negative, so the first selection has no previous
                // fragment to detach.
                player.removeFragmentListenerAtPosition(player.lastPosition)
            }
            player.lastPosition = position
            //FragmentStateAdapter 以 "f"+位置 作为 fragment 的 tag
            val currentFragment = player.childFragmentManager.findFragmentByTag("f" + position)
            // If the fragment is not created yet or is another type, currentVideoFragment keeps
            // its old value.
            if (currentFragment is BaseVideoPlayer<*, *>) {
                player.currentVideoFragment = currentFragment
            }
            player.shareViewModel.currentVpIndex = position

            // Episode text is 1-based: position 2 shows episode 3.
            player.refreshEpText(player.shareViewModel.currentVpIndex+1)
            player.activity?.let {
                // With no fusionDrama, an empty code is passed on.
                val adCode = player.shareViewModel.fusionDrama?.fetchCode() ?: ""
                SlideAndBackAdManger.showSlideAD(
                    it,
                    adCode,
                    player.binding.adContent,
                    player.isJumpEp
                )
            }

            // No report for the first page or when the 1-based number equals epValue; position 4
            // with epValue 5 is not reported.
            if (position != 0 &&  position+1 !=  player.shareViewModel.epValue) {
                DramasReport.report_dramas("slide", position+1)
            }
            // Cleared after the ad call so the next selection counts as a swipe unless a jump sets
            // it again.
            player.isJumpEp = false

            // If both drama and shortPlay are set, both queries run; a null smed is sent as an
            // empty string.
            player.shareViewModel.drama?.apply {
                player.queryRewardStage(smed ?: "", position)
            }
            player.shareViewModel.shortPlay?.apply {
                player.queryRewardStage(id.toString(), position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }
}
