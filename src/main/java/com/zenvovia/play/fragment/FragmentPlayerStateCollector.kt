/*
 * Turns the episode-list load state into player UI: the loading indicator, the pager content,
 * cached episode details, a load report and a retry dialog. On Success it fills the shared episode
 * list and the pager adapter at the starting episode, then saves the details on the IO dispatcher.
 * After that it reports the request. On Error it reports the failure and offers a retry or closing
 * the activity.
 */
package com.zenvovia.play.fragment

import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.DramaEP
import com.zenvovia.play.helper.MMKVEpDetailHelper
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.views.dialog.RetryDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class FragmentPlayerStateCollector(player: FragmentPlayer) : FlowCollector<UIState<DramaEP>> {

    private val player = player

    override suspend fun emit(value: UIState<DramaEP>) {
        when (value) {
            is UIState.Loading -> {
                player.showLoading()
            }

            is UIState.Success -> {
                player.hideLoading()
                // Without a selected drama there is nothing to bind, so only the loading indicator
                // is hidden and the rest is skipped.
                if (player.shareViewModel.drama == null) return
                value.data?.eobjec?.let { player.shareViewModel.shareDataList = it.toMutableList() }
                val size = value.data?.eobjec?.size ?: 0
                // epValue is 1-based: epValue 3 with 10 episodes gives index 2, while epValue 12
                // falls back to 0.
                val currentPosition =
                    if (player.shareViewModel.epValue.minus(1) < size) player.shareViewModel.epValue.minus(
                        1
                    ) else 0
                player.selfPageAdapter?.setData(
                    player.shareViewModel.drama!!, value.data?.eobjec, currentPosition,
                    player.shareViewModel.startPlayTime
                )
                // ✅ 关键：更新 Pager 的当前位置
                player.binding.vp2.setCurrentItem(currentPosition, false)
                // The details are saved off the main thread, and the report below waits until the
                // save finishes.
                withContext(Dispatchers.IO) {
                    MMKVEpDetailHelper.addEpDetail(value.data)
                }

                BmReport.report_default_drama_request(
                    true,
                    player.shareViewModel.startLoadTime,
                    player.shareViewModel.drama?.smed ?: "",
                    player.shareViewModel.drama?.eupsta ?: 0,
                )
            }

            is UIState.Error -> {
                player.hideLoading()

                if (player.shareViewModel.drama != null)
                    BmReport.report_default_drama_request(
                        true,
                        player.shareViewModel.startLoadTime,
                        player.shareViewModel.drama?.smed ?: "",
                        player.shareViewModel.drama?.eupsta ?: 0,
                        value.message
                    )
                player.retryDialog = RetryDialog.newInstance(true)
                // Retry calls loadData again, and cancel finishes the host activity.
                player.retryDialog?.setClickListener(
                    { player.loadData() },
                    { player.activity?.finish() })
                player.retryDialog?.show(player.childFragmentManager, "retry")
            }

            is UIState.Empty -> {
                // Empty only hides the loading indicator; it shows no dialog and sends no report.
                player.hideLoading()
            }
        }
    }
}
