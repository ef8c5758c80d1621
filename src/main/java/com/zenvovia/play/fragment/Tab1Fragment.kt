/*
 * Builds a home tab with a banner carousel and a drama grid, plus a coin counter and a timed
 * reward box for non-organic users. registerObserver collects globalViewModel.dataState, and every
 * Success runs initData to fill both lists. Taps on either list go through startPlayAll, which
 * resumes playback from saved history. For the reward box, loadData binds the countdown and claim
 * state from HomeViewModel, and a tap leads through getReward, then getBoxRewardAnima, then either
 * showAd or navigateToPreviousFragment.
 */
package com.zenvovia.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.navigateToPreviousFragment
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.adapter.MyBannerAdapter
import com.zenvovia.play.adapter.Tab1GridAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.FragmentTab1Binding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin
import com.zenvovia.play.viewmodel.GlobalViewModel
import com.zenvovia.play.viewmodel.HomeViewModel
import com.zenvovia.play.viewmodel.MainViewModel
import com.zenvovia.play.views.BottomState
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.dialog.EarnCoinNotice
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Tab1Fragment: BaseVMFragment<FragmentTab1Binding, HomeViewModel>() {

	/**
	 * Read once per fragment; it decides which header views show, whether the "coin_box" ad is
	 * preloaded and whether loadData wires up the reward box at all.
	 */
	private val isOrganic by lazy { MyApp.mInstance.isOrganic() }
	val globalViewModel: GlobalViewModel by lazy { MyApp.mInstance.globalViewModel }
	val mainViewModel by activityViewModels<MainViewModel>()
	private var gridAdapter: Tab1GridAdapter? = null
	/**
	 * Captured when the fragment is constructed; after a claim it picks navigateToPreviousFragment
	 * when true and showAd when false.
	 */
	private val admob_common_switch = FirebaseManager.adConfig.admob_common_switch

	companion object {

		const val TAG = "Tab1Fragment"

		fun newInstance() = Tab1Fragment().apply { arguments = Bundle() }

	}

	override fun inflateBinding(inflater: LayoutInflater) = FragmentTab1Binding.inflate(inflater)

	override fun getViewModelClass() = HomeViewModel::class.java

	/**
	 * Organic users see only the logo, while everyone else gets the coin view and box. An early
	 * return@launch skips the ad preload if the fragment has already lost its activity.
	 */
	override fun initView() {
		binding.run {
			coinView.setVisibility(if (!isOrganic) View.VISIBLE else View.GONE)
			ivLogo.setVisibility(if (isOrganic) View.VISIBLE else View.GONE)
            layoutBox.setVisibility(if (!isOrganic) View.VISIBLE else View.GONE)
			titleRl.fitSystemUiWithMargin()
		}
        if (!isOrganic) {
           lifecycleScope.launch{
			     CommonAdManager.loadAd(activity ?: return@launch,"coin_box","coin_box")
			}	
			
		}

	}

	fun initData() {
		// 轮播图
		val showData = if (SPUtils.getBoolean("play_status") && !FirebaseManager.isWhaleOpen()) {
			RecomDataHelper.homeBannerData.filter { it.type == 1 }
		} else RecomDataHelper.homeBannerData
		// The carousel is built only for two or more banners, so with zero or one banner both the
		// pager and its indicator are hidden.
		if (showData.size > 1) {
			binding.viewPager2.run {
				setAdapter(MyBannerAdapter())
				setIndicatorView(binding.indicatorView)
				registerLifecycleObserver(lifecycle)
				setPageMargin(SizeUtils.dp2px(12f))
				// At density 3 on a 1080 px screen, dp2px gives 72 and 558, leaving 1080 − 72 −
				// 558 = 450 px of reveal.
				setRevealWidth(0, SizeUtils.getScreenWidth() - SizeUtils.dp2px(24f) - SizeUtils.dp2px(186f))
				setIndicatorStyle(4)
				setIndicatorSlideMode(4)
				setIndicatorSliderWidth(SizeUtils.dp2px(5f), SizeUtils.dp2px(12f))
				setIndicatorSliderGap(SizeUtils.dp2px(4f))
				setIndicatorSliderColor(
					resources.getColor(R.color.white_a_20, null),
					resources.getColor(R.color.white, null)
				)
				create()
			}
			binding.viewPager2.removeDefaultPageTransformer()
			// Positions index into showData, the same filtered list handed to refreshData, so a
			// click maps to the banner that was shown.
			binding.viewPager2.setOnPageClickListener { _, position ->
				startPlayAll(showData[position], "home_banner")
			}
			binding.viewPager2.refreshData(showData)
		} else {
			binding.viewPager2.setVisibility(View.GONE)
			binding.indicatorView.setVisibility(View.GONE)
		}

		// all 列表
		gridAdapter = Tab1GridAdapter()
		binding.recyclerView.adapter = gridAdapter

		// Applies the same filter as the banners, so the grid and carousel agree on which types
		// appear.
		val data = if (SPUtils.getBoolean("play_status") && !FirebaseManager.isWhaleOpen()) {
			globalViewModel.dramas.filter { it.type == 1 }
		} else globalViewModel.dramas
		gridAdapter?.refreshData(data)
		gridAdapter?.setOnItemClickListener { item, _ -> startPlayAll(item, "home_all") }

		// Each drag gesture posts SLIDE_HIDE only once and SLIDE_SHOW once on idle. SETTLING is
		// ignored, so the bar stays hidden through a fling until scrolling stops.
		var slide = false
		binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				when (newState) {
					RecyclerView.SCROLL_STATE_DRAGGING -> {
						if (!slide) {
							slide = true
							MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.SLIDE_HIDE)
						}
					}

					RecyclerView.SCROLL_STATE_IDLE -> {
						if (slide) {
							slide = false
							MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.SLIDE_SHOW)
						}
					}
				}
			}
		})
	}

	override fun registerObserver() {
		lifecycleScope.launch {
			// Only Success reacts; other states leave the current views untouched.
			globalViewModel.dataState.collect { state ->
				when (state) {
					is UIState.Success -> {
						// 请求成功
						initData()
					}

					else -> {}
				}
			}
		}
	}


	override fun loadData() {
		super.loadData()

		// None of the reward box observers or its click handler exist for organic users.
		if(!isOrganic){
			// 观察倒计时
			viewModel.remainingSeconds.observe(this) { seconds ->
				binding.tvBoxClaim.text = "$seconds"+"S"
			}
			
			// 观察是否可领取
			viewModel.canClaim.observe(this) { canClaim ->
				if (canClaim) {
					binding.rewardBox.visibility = View.GONE
					binding.rewardBoxLottie.visibility = View.VISIBLE
					binding.tvBoxClaim.text = getString(R.string.pick_up)
				}else{
					binding.rewardBox.visibility = View.VISIBLE
					binding.rewardBoxLottie.visibility = View.GONE
					 lifecycleScope.launch{
						// Once nothing can be claimed today, the countdown label is replaced by
						// the pick-up string.
						if(!viewModel.canClaimToday()){
							binding.tvBoxClaim.text = getString(R.string.pick_up)
						}
					}
				}
			}
			
			// 添加点击领取功能
			binding.layoutBox.setOnClickListener {
				// When the chest is not ready, the toast shows the remaining seconds (e.g. "42S"),
				// or the tomorrow message once today's claims are used up.
				lifecycleScope.launch{
					if (viewModel.isCanClaim()) {
						 getReward()
					} else {
						// 显示不可领取的提示
						context?.let {
							if(viewModel.canClaimToday()){
								Toast.makeText(
									it,
									""+viewModel.remainingSeconds.value+"S",
									Toast.LENGTH_SHORT
								).show()
							}else{
								Toast.makeText(it, getString(R.string.tomorrow_continue), Toast.LENGTH_SHORT).show()
							}
						}
					}
				}
			}
		}
	
	}


     /**
      * Both dialog buttons lead to the same animation, so the amount is credited whichever way the
      * dialog closes.
      */
     fun getReward() {
		lifecycleScope.launch{
			val money = TaskEarnManager.generateMoney()
			activity?.also { activity ->
				DialogHelper.showRewardDialog(
					activity,
					CoinHelper.formatMoney(money),
					positiveClick = {
						getBoxRewardAnima(money)
					},
					closeClick = {
						getBoxRewardAnima(money)
					}
				)
			}
		}
		
	}

	 
	private fun showAd() {
		val activity = this.activity?: return
		// The scene is reported before the cache check, so it is logged whether or not an ad
		// shows.
		val canShow = CommonAdManager.canShow("coin_box")
		CommonAdManager.reportAdScene("coin_box","coin_box")
		if (canShow) {
			CommonAdManager.showAd(activity,"coin_box", "coin_box",binding.adContent,"",object : SimpleAdListener() {
				override fun onAdClose() {
					super.onAdClose()
				}
				override fun onShowFail(err: String) {
					super.onShowFail(err)
				}
				override fun onReward() {
					super.onReward()
				}
	
				override fun onShowSuccess() {
					super.onShowSuccess()
					// The next ad is reloaded on a MainScope only after a successful show, so the
					// reload is not tied to this fragment's lifecycle.
					MainScope().launch{
						CommonAdManager.loadAd(activity,"coin_box","coin_box")
			 		}
				}
			})
		} else {
			// With nothing cached, the miss is reported and a load is started for the next claim.
			BmReport.reportAdNoShow("coin_box","no_ad_cached")
			CommonAdManager.loadAd(activity,"coin_box","coin_box")
		}
	}

	
      fun getBoxRewardAnima(money : Double) {
		activity?.also { activity ->
			lifecycleScope.launch{
				// EarnCoinNotice shows the amount first, and its callback flies coins from
				// rootGroup to coinView. Money is credited only in onEnd, before the ad or
				// navigation step.
				EarnCoinNotice(activity) {
					lifecycleScope.launch{
						CoinAnimationHelper().showAnimation(
							activity,
							binding.rootGroup,
							binding.coinView,
							onEnd = {
								lifecycleScope.launch{
									TaskEarnManager.incrementMoney(money)
									if(admob_common_switch){
										navigateToPreviousFragment(
											value = 1,
											adPosition = "coin_box"
										)
	
									}else{
										showAd()
									}
								}
								
							} 
						)
					}
				}.showCoin(
					money = money
				)
				// The chest is claimed right after the notice is shown, without waiting for the
				// animation to finish.
				viewModel.claimChest()
			}
		}
	}

	fun startPlayAll(item: FusionDrama, from: String) {
		lifecycleScope.launch {
			activity?.also { activity ->
				MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.DISMISS)
				val history = MyDatabase.instance.historyDao().getByCode(item.fetchCode(),item.type)
				// Playback resumes at the saved currentEP for this code and type, or at episode 1
				// when there is no history.
				ActivityPlayer.start(activity,item.fetchCode(), from,history?.currentEP ?: 1)
			}
		}
	}


	override fun onResume() {
		super.onResume()
	}
}
