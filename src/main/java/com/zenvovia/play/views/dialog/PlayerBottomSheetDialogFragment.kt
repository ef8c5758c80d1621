/*
 * Bottom sheet that lists a drama's episodes in tabs of thirty and reports where the sheet sits on
 * screen. Episode data comes from a ShortPlay when one is given and from an Lsourc otherwise. The
 * playing episode is read from arguments in onCreate. While the dialog is started, sheet state
 * changes, slides and layout passes each send the sheet's top screen coordinate through
 * onBottomSheetHeightChanged, and -1 is sent when the sheet is hidden or the fragment is
 * destroyed. Tapping an episode forwards it through onEpClick and closes the sheet. newInstance
 * wraps both lambdas in the nested callback and must be used, or setCallBack called, before
 * initView runs.
 */
package com.zenvovia.play.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.R
import com.zenvovia.play.adapter.PlayerBottomDialogVPAdapter
import com.zenvovia.play.base.BaseDialogBottom
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.databinding.DialogPlayerBottomSheetBinding
import com.zenvovia.play.utils.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator

class PlayerBottomSheetDialogFragment : BaseDialogBottom<DialogPlayerBottomSheetBinding>() {

    /**
     * Inside this class the type resolves to the nested PlayCallBack declared below, not the
     * package-level interface of the same name.
     */
    private var callBack: PlayCallBack? = null
    private var shortPlay: ShortPlay? = null
    private var drama: Lsourc? = null

    private lateinit var tabTitles: List<String>
    private lateinit var groupData: List<List<Int>>

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var playingEP: Int = 1
    private var sheetView: View? = null
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    fun setCallBack(
        callBack: PlayCallBack,
        shortPlay: ShortPlay? = null,
        drama: Lsourc? = null
    ) {
        this.callBack = callBack
        this.shortPlay = shortPlay
        this.drama = drama
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogPlayerBottomSheetBinding =
        DialogPlayerBottomSheetBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.play_bottom_sheet_dialog_style)
        // Falls back to episode 1 when no arguments were set.
        playingEP = arguments?.getInt("ep") ?: 1


    }

    /**
     * The sheet view exists only once the dialog is shown, so the listeners are attached here and
     * removed again in onStop, which stops them from stacking across repeated start and stop
     * cycles.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val sheet = dialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return

            bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            sheetView = sheet

            bottomSheetBehavior?.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // Bottom Sheet 被隐藏，恢复到默认状态
                            callBack?.onBottomSheetHeightChanged(-1)
                        } else {
                            // Every state other than hidden, settling included, reports the
                            // sheet's current top position.
                            updateVideoContainerSize(bottomSheet)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        updateVideoContainerSize(bottomSheet)
                    }
                }.also { sheetCallback = it }
            )

            sheet.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Layout passes also report the position, which covers the first placement
                        // before any drag.
                        updateVideoContainerSize(sheet)
                    }
                }.also { layoutListener = it }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        sheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        layoutListener?.let { sheetView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        sheetCallback = null
        layoutListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends -1 so the listener returns to its default layout once the sheet is gone.
        callBack?.onBottomSheetHeightChanged(-1)
    }

    /**
     * Reports the y coordinate of the view's top edge in screen pixels, not a height; for example,
     * a sheet starting 800 px from the top of the screen reports 800.
     */
    fun updateVideoContainerSize(view: View) {
        // 获取屏幕高度
        val screenHeight = resources.displayMetrics.heightPixels
        // 获取视图的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        var top = location[1]
        callBack?.onBottomSheetHeightChanged(top)
    }


    override fun initView() {
        // Each field prefers the ShortPlay value and uses the Lsourc value only when the ShortPlay
        // or that field is null.
        binding.epDesc.historyTitle.text = shortPlay?.title ?: drama?.npart
        binding.epDesc.currentEp.text = resources.getString(R.string.ep_point, playingEP)
        binding.epDesc.totalEp.text = resources.getString(R.string.ep_point, shortPlay?.total?: drama?.eupsta)
        activity?.let {
            ImageLoader.load(it, shortPlay?.coverImage ?: drama?.pamoun, binding.epDesc.img)
        }
        binding.descTv.text = shortPlay?.desc ?: drama?.dper
        // A total missing from both sources counts as 0, which produces no tabs and no pages.
        val totalEp = shortPlay?.total?: drama?.eupsta?:0
        val tabs = mutableListOf<String>()
        val groups = mutableListOf<List<Int>>()
        var index = 1
        // Splits episodes into ranges of thirty; for example, a total of 65 gives "1-30", "31-60"
        // and "61-65", with the last group holding 61 to 65.
        while (index <= totalEp) {
            val end = (index + 29).coerceAtMost(totalEp)
            tabs.add("$index-$end")
            groups.add((index..end).toList())
            index += 30
        }
        tabTitles = tabs
        groupData = groups

        // 设置滑动列表 ======
        binding.viewPager.adapter = PlayerBottomDialogVPAdapter(groupData, playingEP) {
            // The chosen episode is handed to the callback before the sheet closes itself.
            callBack?.onEpClick(it)
            dismissAllowingStateLoss()
        }

        // Opens on the tab holding the playing episode; for example, episode 45 selects index 1,
        // and an episode outside every range falls back to the first tab.
        val currentIndex =
            groupData.indexOfFirst { it.contains(playingEP) }.takeIf { it >= 0 } ?: 0
        binding.viewPager.setCurrentItem(currentIndex.coerceAtLeast(0), false)
        // Tab titles are taken by position from tabTitles, which matches groupData one to one
        // because both lists are filled in the same loop.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = tabTitles[position]
            }
        ).attach()
    }

    companion object {
        /**
         * The callback and the episode sources are held only in fields, while the episode number
         * is stored in the arguments bundle under "ep".
         */
        fun newInstance(
            shortPlay: ShortPlay? = null,
            drama: Lsourc? = null,
            ep: Int,
            onBottomSheetHeightChanged: ((Int) -> Unit)? = null,
            onEpClick: ((Int) -> Unit)?
        ): PlayerBottomSheetDialogFragment {
            val fragment = PlayerBottomSheetDialogFragment()
            fragment.setCallBack(
                object : PlayCallBack {
                    override fun onBottomSheetHeightChanged(height: Int) {
                        onBottomSheetHeightChanged?.invoke(height)
                    }

                    override fun onEpClick(ep: Int) {
                        onEpClick?.invoke(ep)
                    }
                }, shortPlay, drama
            )
            val bundle = Bundle()
            bundle.putInt("ep", ep)
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * Position updates carry the sheet's top screen coordinate, or -1 when it is hidden or
     * destroyed, and episode clicks carry the 1-based episode number.
     */
    interface PlayCallBack {
        fun onBottomSheetHeightChanged(height: Int)

        fun onEpClick(ep: Int)
    }


}
