/*
 * A bottom-sheet dialog asks the user for a rating by tapping one of five star images. The first
 * tap enables the submit button. On submit, five stars launch the Play in-app review flow with the
 * ReviewInfo requested during initView and then close the dialog, while fewer stars open
 * SubmitBottomDialog and close this one. onShow runs at the end of initView and ondismiss runs
 * from onDismiss.
 */
package com.zenvovia.play.views.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseDialogBottom
import com.zenvovia.play.databinding.DialogFavorStartBinding
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both callbacks are kept and also passed on to SubmitBottomDialog when a rating below five is
 * submitted.
 */
class RateFavorDialog(
    activity: FragmentActivity,
    onShow:() -> Unit
    ,ondismiss:() -> Unit
) : BaseDialogBottom<DialogFavorStartBinding>() {

    private val TAG = "RateFavorDialog"
    private var isShowing = false

    /**
     * Holds the 1-based number of the last tapped star; it stays 0 until a star is tapped.
     */
    private var starIndex : Int = 0
    /**
     * Index i holds the drawable for star i+1, so both lists must keep the same order as
     * starViews.
     */
    private val selectResource = arrayListOf(R.drawable.star_1,R.drawable.star_2,R.drawable.star_3,R.drawable.star_4,R.drawable.star_5)
    private val unSelectResource = arrayListOf(R.drawable.default_star_1,R.drawable.default_star_2,R.drawable.default_star_3,R.drawable.default_star_4,R.drawable.default_star_5)
    private var showCallBack = onShow
    private var dismissBack = ondismiss
    private var drama_id = -1L
    private var mactivity = activity
    private var starViews = arrayListOf<AppCompatImageView>()

    private var manager: ReviewManager? = null
    /**
     * Filled asynchronously by requestReviewFlow; while it is null, a five-star submit only closes
     * the dialog.
     */
    private var reviewInfo: ReviewInfo? = null
    /**
     * Stays false until the first star tap, so favorBtn ignores earlier clicks.
     */
    private var canSubmit = false
    private var dialog: AlertDialog? = null



    override fun initView() {
        // Back presses and outside taps do not close the dialog, so only later or favorBtn can
        // dismiss it.
        setCancelable(false)

        // The order of adding must match the resource lists: star N sits at index N-1.
        starViews.add(binding.start1)
        starViews.add(binding.start2)
        starViews.add(binding.start3)
        starViews.add(binding.start4)
        starViews.add(binding.start5)

        binding.later.setOnClickListener {
            isShowing = false
            dismissNow()
        }

        binding.favorBtn.setOnClickListener {
            if (!canSubmit){
                return@setOnClickListener
            }
            if (starIndex == 5){
                reviewInfo?.let {
                    manager?.launchReviewFlow(mactivity,it)?.apply {
                        addOnCompleteListener { task ->
                            val s = TAG
                            this.isSuccessful
                            task.isSuccessful
                        }
                    }
                }
                // Dismissal runs 300 ms later on lifecycleScope, so it is dropped if that
                // lifecycle ends first.
                lifecycleScope.launch {
                    delay(300)
                    dismissNow()
                }

            }else{
                // Ratings from 1 to 4 show SubmitBottomDialog on the activity's fragment manager
                // before this dialog closes.
                lifecycleScope.launch {
                    SubmitBottomDialog(
                        showCallBack, dismissBack
                    ).show(mactivity.supportFragmentManager,"SubmitBottomDialog")
                    dismissNow()
                }

            }
            isShowing = false
        }

        val listener = View.OnClickListener { view ->
            if (!canSubmit){
                canSubmit = true
            }
            // An unmatched view id falls back to 1; tapping start3 yields 3.
            var index = 1
            view?.let {
                when(it.id){
                    binding.start1.id -> {
                        index = 1
                    }
                    binding.start2.id -> {
                        index = 2
                    }
                    binding.start3.id -> {
                        index = 3
                    }
                    binding.start4.id -> {
                        index = 4
                    }
                    binding.start5.id -> {
                        index = 5
                    }
                }
                change(index,mactivity)
            }
        }

        starViews.forEach {
            it.setOnClickListener(listener)
        }

        // The review request starts as soon as the view is set up, so reviewInfo can be ready
        // before the user submits.
        manager = ReviewManagerFactory.create(mactivity)
        manager?.let {
            val request = it.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful){
                    reviewInfo = task.result
                    reviewInfo.toString()
                }else{
                    val s = TAG
                }
            }
        }


        showCallBack.invoke()
    }

    /**
     * Resets all five icons and then selects only the star at starIndex-1; for example, 3
     * highlights only starViews[2], and 0 leaves all five unselected.
     */
    fun change(starIndex:Int,activity: FragmentActivity){
        this.starIndex = starIndex
        //重置所有图标
        starViews.forEachIndexed { index, view ->
            view.setImageResource(unSelectResource[index])
        }
        //设置选中的图标
        for (position in 0 ..4){
            if (position + 1 == starIndex){
                starViews[position].setImageResource(selectResource[position])
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogFavorStartBinding {
        return DialogFavorStartBinding.inflate(layoutInflater)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissBack.invoke()
    }
}
