/*
 * A bottom-sheet dialog that pages through the recommended dramas passed in at construction and
 * opens the player for the one the user picks. Each time a page is selected, that page's cover
 * view is hidden and the previous one restored, its description is shown, and the index is posted
 * to the activity-scoped shared view model. Watch Now and the adapter callback both run
 * startToPlay and then dismiss; the close button and the back key run onCloseWithBack. Every
 * dismissal ends in onDismiss, which passes isCloseWithBack to the dismiss callback.
 */
package com.zenvovia.play.views.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.adapter.BackRecomPagerAdapter
import com.zenvovia.play.base.BaseDialogBottom
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.DialogBackRecommendBinding
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.fragment.FragmentPlayer
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.viewmodel.RecomBottomViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

class RecomBottomSheetDialog(
    dramaid: String,
    backRecomList: MutableList<FusionDrama>,
    dismiss: (Boolean) -> Unit,
    closeAndBack: () -> Unit
) : BaseDialogBottom<DialogBackRecommendBinding>() {

    val TAG = "RecomBottomSheetDialog"
    val shareViewModel: TestViewModel by activityViewModels()
    private val dis = dismiss
    private var adapter: BackRecomPagerAdapter? = null
    private var drama_id = ""
    private var recommendList: MutableList<FusionDrama> = mutableListOf()
    /**
     * Set to true only by startToPlay and onCloseWithBack; the back button dismisses without
     * setting it, so onDismiss reports "drama_back" only for that path.
     */
    private var isCloseWithBack: Boolean = false
    private val closeBack = closeAndBack
    private var currentPosition: Int = 0
    /**
     * The cover view hidden for the currently selected page, made visible again when another page
     * is selected.
     */
    private var lastView: View? = null

    /**
     * Returns a new mutable copy of the helper's back-recommend data, separate from recommendList.
     */
    fun getData(): MutableList<FusionDrama> {
        return RecomDataHelper.getBackRecommendData().toMutableList()
    }

    init {
        drama_id = dramaid
        recommendList = backRecomList
    }

    private var recomViewModel: RecomBottomViewModel? = null
    override fun inflateBinding(inflater: LayoutInflater): DialogBackRecommendBinding {
        return DialogBackRecommendBinding.inflate(inflater)

    }

    override fun initView() {
        recomViewModel = ViewModelProvider(this@RecomBottomSheetDialog).get(RecomBottomViewModel::class.java)
        lifecycleScope.launch {
            // Posted so it runs after layout, when measuredHeight is known; 600 is used only if
            // the view is gone by then.
            view?.post {
                val parent = view?.parent
                if (parent is View) {
                    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent as View)
                    behavior.setPeekHeight(view?.measuredHeight ?: 600)
                }
            }
            adapter = BackRecomPagerAdapter(childFragmentManager) {
                startToPlay()
                dismiss()
            }
            binding.viewpager.setOffScreenPageLimit(3)
            binding.viewpager.setRevealWidth(SizeUtils.dp2px(70f))
            binding.viewpager.setAdapter(adapter).create()
            binding.viewpager.refreshData(recommendList)
            binding.viewpager.setOnPageClickListener { _, _ ->
            }
            binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Going from page 1 to page 2 shows page 1's cover again, hides page 2's, and sets
                // currentPosition to 2.
                override fun onPageSelected(position: Int) {
                    lastView?.visibility = View.VISIBLE
                    val currentView = adapter?.getpositionCoverView(position)
                    currentView?.visibility = View.GONE
                    lastView = currentView
                    currentPosition = position
                    shareViewModel.backSelectPosition.postValue(position)
                    binding.des.text = recommendList[position].des()

                }
            })
            binding.close.setOnClickListener {
                onCloseWithBack()
            }
            binding.back.setOnClickListener {
                dismiss()
            }
            binding.watchNow.setOnClickListener {
                startToPlay()
                dismiss()
            }
            // recommendList must hold at least one item, or this index throws.
            binding.des.text = recommendList[0].des()

            // Returning true consumes every key event, so the dialog's default back handling never
            // runs. Acting only on ACTION_UP makes one back press call onCloseWithBack once.
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                when (event?.action) {
                    KeyEvent.ACTION_UP -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            onCloseWithBack()
                        }
                    }

                    else -> {}
                }
                true
            }
            BmReport.report_return("show");

        }

    }

    /**
     * Removes every child fragment whose simple class name is neither FragmentPlayer nor this
     * dialog. It then reads the episode and play time from the current page's fragment and starts
     * ActivityPlayer with source "back_recommend". Nothing is reported or started if that fragment
     * is not a BaseVideoPlayer.
     */
    fun startToPlay() {
        //设置播放广告时间为0时，可以进入就播放
        SlideAndBackAdManger.setChangeTime(0)
        isCloseWithBack = true;
        val fragments = childFragmentManager.fragments
        for (f in fragments) {
            if (f.javaClass.simpleName != FragmentPlayer::class.java.simpleName
                && f.javaClass.simpleName != RecomBottomSheetDialog::class.java.simpleName
            ) {
                childFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
        }
        val fragment1 = adapter?.getPositionFragment(currentPosition)
        if (fragment1 is BaseVideoPlayer<*, *>) {
            var epValue = fragment1.epValue
            var seekInfo = fragment1.videoPlayTime
            BmReport.report_return(
                "drama_click",
                recommendList[currentPosition].fetchCode() ?: ""
            );
            activity?.let {
                ActivityPlayer.start(
                    it, recommendList[currentPosition].fetchCode(),
                    "back_recommend",
                    epValue, seekInfo
                )
            }
        }

    }

    /**
     * The flag is set before dismiss, so onDismiss skips "drama_back" and reports true to the
     * dismiss callback.
     */
    fun onCloseWithBack() {
        isCloseWithBack = true;
        BmReport.report_return("drama_close")
        closeBack.invoke()
        dismiss()
    }

    /**
     * Measuring with UNSPECIFIED gives the content's full height as the peek height; 500 is the
     * fallback if no height is available.
     */
    override fun onStart() {
        super.onStart()
        if (view != null) {
            val parent = view?.parent
            if (parent is View) {
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent as View)
                view?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                behavior.setPeekHeight(view?.measuredHeight ?: 500)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isCloseWithBack) {
            BmReport.report_return("drama_back")

        }
        // true means the dialog was left through close, the back key or play; false means a plain
        // dismissal.
        dis.invoke(isCloseWithBack)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

}
