/*
 * Shows a bottom banner that offers to continue the most recently updated watch-history entry,
 * unless that entry's code appears in the stored finished-ids string or the drama is missing from
 * the in-memory cache. addBottomDram does the storage reads on the IO dispatcher, then switches to
 * the main thread to bind the cover, title and episode text, attach the view to the given
 * RelativeLayout and wire the close and tap handlers. Every BmReport event carries the current
 * source. refreshWithState drives hiding and sliding, and setBottomFrom only has an effect after
 * addBottomDram has found a drama.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.MainActivity
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.ViewBottomHistoryBinding
import com.zenvovia.play.ext.TextUtils
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayHistoryBottomView : FrameLayout {
    val TAG = "PlayHistoryBottomView"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet, i: Int) : super(context) {

    }

    /**
     * Set only when addBottomDram finds a matching cached drama; while it is null, setBottomFrom
     * does nothing.
     */
    private var drama: FusionDrama? = null

    /**
     * Source tag passed to every BmReport call; starts as "feed" and is replaced by setBottomFrom.
     */
    private var source: String = "feed"

    lateinit var binding: ViewBottomHistoryBinding

    fun init(context: Context) {

        // Inflated without a parent and then added as this layout's only child.
        binding = ViewBottomHistoryBinding.inflate(LayoutInflater.from(context))

        addView(binding.getRoot())
    }

    /**
     * Suspends, so it must run in a coroutine; cb later receives the history row, not the drama,
     * when the banner is tapped.
     */
    suspend fun addBottomDram(
        act: MainActivity,
        parent: RelativeLayout,
        cb: (DbModelHistory) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // The finished check below is a substring test against this whole stored string.
            var completeIds = SPUtils.getString("have_watch_done_ids", "") ?: ""
            var historyDao = MyDatabase.getInstance().historyDao()
            var list = historyDao.getAll()
            // Stops on both a null list and an empty list.
            if (list.isNullOrEmpty() != false) {
                return@withContext
            }
            // Descending sort by updateDate, so element 0 is the newest entry.
            var model = list.sortedByDescending { it.updateDate }.get(0)

            // 已看完的剧不展示
            if (completeIds.length > 0 && completeIds.contains(model.code ?: "")) {
                return@withContext
            }

            // Looks only in the global view model's cache; if the drama is not cached, no banner
            // is shown.
            var feee = MyApp.mInstance.globalViewModel.cacheDramas?.find { it.fetchCode() == model.code }
            if (feee == null) {
                return@withContext
            }
            // Stored before the UI step, so it is kept even if the activity is closing below.
            this@PlayHistoryBottomView.drama = feee

            withContext(Dispatchers.Main) {
                if (act.isDestroyed || act.isFinishing) {
                    return@withContext
                }


                val cover = feee.cover()
                ImageLoader.load(cover, binding.bottomCover)
                binding.name.setText(feee.title())
                binding.ep.setText(
                    TextUtils.getSpannableString(
                        "（EP." + model.currentEP + "/ ）EP." + model.totalEP,
                        Color.parseColor("#00E983"),
                        false
                    )
                )

                binding.close.setOnClickListener {
                    // Close only hides the view; it stays attached, so later calls skip re-adding
                    // it.
                    visibility = View.GONE

                    BmReport.report_continue("close", source, feee.fetchCode() ?: "")
                }


                // Attaches once, full width and bottom-aligned; later calls only rebind the
                // content and handlers in place.
                if (this@PlayHistoryBottomView.parent == null) {
                    var params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    parent.addView(this@PlayHistoryBottomView, params)
                    animate().setDuration(500).translationX(0f).start()
                }

                // A show event is reported on every successful call, using the source current at
                // that moment.
                BmReport.report_continue("show", source, feee.fetchCode() ?: "")

                this@PlayHistoryBottomView.setOnClickListener {
                    cb.invoke(model)

                    BmReport.report_continue("click", source, feee.fetchCode() ?: "")
                }
            }
        }
    }

    var isFeedShow = true
    /**
     * FEED_DISMISS only records a flag; SLIDE_HIDE moves the view 300 px down, and SLIDE_SHOW
     * brings it back to 0 over 500 ms.
     */
    public fun refreshWithState(it: BottomState) {
        when (it) {
            BottomState.FEED_DISMISS -> {
                isFeedShow = false
            }

            BottomState.DISMISS -> {
                this@PlayHistoryBottomView.setVisibility(GONE)
            }

            BottomState.SLIDE_SHOW -> {
                this@PlayHistoryBottomView.animate().setDuration(500).translationY(0f).start()
            }

            BottomState.SLIDE_HIDE -> {
                (this@PlayHistoryBottomView.animate().setDuration(500).translationY(300f)
                    .start())
            }
            else -> {}
        }
    }

    fun setBottomFrom(from: String) {
        drama?.let {
            // Replaces the source for later close and click reports and re-reports show under the
            // new source.
            source = from
            BmReport.report_continue("show", from, drama?.fetchCode() ?: "")
        }

    }

}
