/*
 * Shows a withdrawal pre-check as a vertical list of numbered rows and animates them one at a
 * time. setCheckTaskBean builds the beans: two fixed account steps, the conditions from
 * WithDrawlManager.balanceQueue, and a final payout step. It then inflates one row per bean and
 * starts the chain. The main-looper handler moves it along: a CHECKING message runs toCheckState,
 * which later posts CHECKED or CHECKERR. Each CHECKED marks the row done and starts the next row,
 * and CHECKERR stops the chain. allBeans and alltaskViews must stay index-aligned, because every
 * step looks up both by the same index.
 */
package com.zenvovia.play.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.manager.WithDrawlManager
import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DrawalCheckTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Only the orientation attribute is read, and it falls back to VERTICAL when absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalTaskView)

        orientation = typedArray.getInt(R.styleable.VerticalTaskView_orientation, VERTICAL)


        typedArray.recycle()
    }



    /**
     * Index of the row the handler last handled, taken from Message.what.
     */
    private var currentIndex = 0


    private val alltaskViews= arrayListOf<View>()
    private val allBeans= arrayListOf<DrawalCheckTaskBean>()

    private val scope = MainScope()

    val taskTitle: List<Int> = listOf(R.string.check_account, R.string.check_account_info, R.string.take_money_toaccount)
    val conditionDes:Map<String, Int> = mapOf("user_level" to R.string.check_userlevel_des,
                                                                                                                            "drama_reward_total" to R.string.check_task_des,
                                                                                                                            "ad_times_reward_total" to R.string.check_revenue_des)

    val conditionTitles:Map<String, Int> = mapOf("user_level" to R.string.check_userlevel_title,
                                                                                                                                        "drama_reward_total" to R.string.check_task_drawal,
                                                                                                                                        "ad_times_reward_total" to R.string.check_revenue_title)

    private val conditionText:Map<Int,Int> = mapOf(R.string.check_task_drawal to R.string.check_task_des,
                                                                                                                    R.string.check_revenue_title to R.string.check_revenue_des,
                                                                                                                    R.string.check_userlevel_title to R.string.check_userlevel_des)

    /**
     * A message with no obj is consumed and ignored. CHECKING starts a row, and CHECKED finishes
     * it and moves on. CHECKERR marks the row and sends no further message, so later rows stay
     * unchecked.
     */
    private val taskHandler =
        Handler(
            Looper.getMainLooper()
        ) {
            val msg = it.obj ?: return@Handler true
            msg as CheckState
            currentIndex = it.what
            when(msg) {
                CheckState.CHECKING ->  toCheckState(currentIndex)
                CheckState.CHECKED -> {
                    toCheckSuc(currentIndex)
                    // The chain advances only while a bean exists at the next index, so the last
                    // row ends it.
                    if (allBeans.getOrNull(currentIndex+1) != null) {
                        toCheckState(currentIndex+1)
                    }
                }
                CheckState.CHECKERR -> {
                    toCheckErr(currentIndex)
                }
                else -> {}
            }
            true
        }



    /**
     * Makes the row visible with its spinner, then decides the outcome. Rows 0 and 1 and the final
     * row always pass after one second. Every row in between asks WithDrawlManager whether its
     * condition is finished.
     */
    fun toCheckState(what: Int) {
        alltaskViews.getOrNull(what)?.apply {
            this.visibility = VISIBLE
            getLoadingProgress(this).visibility = VISIBLE
            allBeans.getOrNull(what)?.checkState = CheckState.CHECKING
        }
        // Indexes 0 and 1 are the two fixed account steps added first by setCheckTaskBean.
        if (what<=1) {
            allBeans.getOrNull(what)?.apply {
                this.checkState = CheckState.CHECKED
                val msg = Message.obtain()
                msg.what = what
                msg.obj = this.checkState
                taskHandler.sendMessageDelayed(msg,1000)
            }
        }else if (what == allBeans.size-1) {
            allBeans.getOrNull(what)?.apply {
                this.checkState = CheckState.CHECKED
                val msg = Message.obtain()
                msg.what = what
                msg.obj = this.checkState
                taskHandler.sendMessageDelayed(msg,1000)
            }
        }else {
            allBeans.getOrNull(what)?.apply {
                scope.launch {
                    val checklist = WithDrawlManager.taskStates
                    val taskName = this@apply.taskName
                    // A finished condition passes after the same one-second delay as the fixed
                    // steps.
                    if (WithDrawlManager.getTaskFinish(taskName)) {
                        val msg = Message.obtain()
                        msg.what = what
                        msg.obj = CheckState.CHECKED
                        taskHandler.sendMessageDelayed(msg,1000)
                        return@launch
                    }else {
                        // This message defaults to CHECKERR and is switched to CHECKED only if the
                        // taskStates entry reports the condition as finished.
                        val msg = Message.obtain()
                        msg.what = what
                        msg.obj = CheckState.CHECKERR
                        // The unfinished task name is handed to WithDrawlManager before the
                        // description is filled in.
                        WithDrawlManager.setCurrentCondition(taskName)
                        WithDrawlManager.toRunDrawl()
                        val check = checklist.find {
                            it.name == taskName
                        }
                        if (check!=null && !check.isfinish) {
                            val title = conditionDes[taskName]
                            if (title != null) {
                                val role = getString(title)
                                // The user_level text is formatted with both total and current.
                                // Other conditions show only the remainder, so total 10 and
                                // current 4 give 6.
                                if (taskName == "user_level") {
                                   val task =  String.format(role,check.total,check.current)
                                    toSetTaskDes(what,task)
                                }else {
                                    val task =  String.format(role,check.total-check.current)
                                    toSetTaskDes(what,task)
                                }

                            }



                        }else if (check!=null && check.isfinish){
                            msg.obj = CheckState.CHECKED
                        }
                        taskHandler.sendMessageDelayed(msg,1000)
                    }

                }
            }

        }

    }

    /**
     * Marks a row done: the tick replaces the index number, the spinner is hidden, and the
     * connector line takes the task colour.
     */
    fun toCheckSuc(i:Int) {
        alltaskViews.getOrNull(i)?.apply {
            getBgState(this).setBackgroundColor(MyApp.mInstance.getColor(R.color.task_main_color))
            getTvIndex(this).setTextColor(MyApp.mInstance.getColor(R.color.black))
            getChecked(this).visibility = VISIBLE
            getLoadingProgress(this).visibility = GONE
            getTvIndex(this).visibility = GONE
            getLine(this).setBackgroundColor(MyApp.mInstance.getColor(R.color.task_main_color))
        }
    }

    /**
     * An error row keeps its index number and gets no tick, which leaves it visibly distinct from
     * a passed row.
     */
    fun toCheckErr(i:Int) {
        alltaskViews.getOrNull(i)?.apply {
            getBgState(this).setBackgroundColor(MyApp.mInstance.getColor(R.color.task_main_color))
            getTvIndex(this).setTextColor(MyApp.mInstance.getColor(R.color.black))
            getLoadingProgress(this).visibility = GONE
        }
    }

    fun toSetTaskTitle(i:Int,taskTitle:Int) {
        alltaskViews.getOrNull(i)?.apply {
            getTaskTitle(this).setText(MyApp.mInstance.getString(taskTitle))
        }
    }

    fun toSetTaskDes(i:Int,taskDesc:String) {
        alltaskViews.getOrNull(i)?.apply {
            getTaskDesc(this).visibility = VISIBLE
            getTaskDesc(this).setText(taskDesc)
        }
    }

    fun getString(id: Int): String {
        return MyApp.mInstance.getString(id)
    }

    /**
     * Rebuilds both lists from scratch. The coroutine on the main scope adds the views and then
     * starts checking at row 0. Views from an earlier call are not removed here.
     */
    fun setCheckTaskBean() {
        alltaskViews.clear()
        allBeans.clear()
        scope.launch {
            var i = 0
            allBeans.add(DrawalCheckTaskBean(i,getString(taskTitle[0]),"",""))
            i++
            allBeans.add(DrawalCheckTaskBean(i,getString(taskTitle[1]),"",""))
            i++
            val checklist = WithDrawlManager.balanceQueue
            // Conditions are listed up to and including the first one that is not finished yet
            for(j in 1 until checklist.size) {
                val task = checklist[j]
                val finished = WithDrawlManager.getTaskFinish(task)
                // A queue entry with no title or description mapping adds no bean, but i still
                // advances.
                if (conditionTitles[task] !=null && conditionDes[task] !=null) {
                    allBeans.add(DrawalCheckTaskBean(i,getString(conditionTitles[task]!!),getString(conditionDes[task]!!),task))
                }
                i++
                if (!finished) {
                    break
                }
            }
            // The payout step always comes last, so its index equals allBeans.size-1, which
            // toCheckState treats as an automatic pass.
            allBeans.add(DrawalCheckTaskBean(i,getString(taskTitle[2]), "","" ))
            allBeans.forEach {
                val taskView = View.inflate(context,R.layout.item_check_drawal,null)
                taskView.visibility = GONE
                getTaskTitle(taskView).setText(it.title)
                // Bean ids are zero-based, and the shown number is one higher.
                getTvIndex(taskView).setText((it.id+1).toString())
                alltaskViews.add(taskView)
                // The last row is visible from the start, and its connector line is hidden because
                // nothing follows it.
                if (it == allBeans.last()) {
                    taskView.visibility = VISIBLE
                    getLine(taskView).visibility = GONE
                }
                // user_level and ad_times_reward_total rows start hidden and appear only when
                // toCheckState reaches them. Every other row is shown at once.
                if (it.taskName == "ad_times_reward_total" || it.taskName == "user_level") {
                }else {
                    taskView.visibility = VISIBLE
                }
                addView(taskView)
            }
            startToCheck()
        }
    }

    /**
     * Sent without delay, so the first account step starts spinning as soon as the rows are added.
     */
    fun startToCheck() {
        val msg = Message()
        msg.what = 0
        msg.obj = CheckState.CHECKING
        taskHandler.sendMessage(msg)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope stops any coroutine still building rows or waiting on
        // WithDrawlManager after the view leaves the window.
        scope.cancel()
    }



    /**
     * The lookups below find child views inside a single inflated item_check_drawal row, not in
     * this layout.
     */
    fun getBgState(view: View): ShapeableImageView {
        return view.findViewById(R.id.bg_state)
    }

    fun getChecked(view: View): AppCompatImageView {
        return view.findViewById(R.id.checked)
    }

    fun getTvIndex(view: View): AppCompatTextView {
        return view.findViewById(R.id.tv_index)
    }

    fun getLoadingProgress(view: View): ProgressBar {
        return view.findViewById(R.id.loading_progress)
    }

    fun getTaskTitle(view: View): AppCompatTextView {
        return view.findViewById(R.id.task_title)
    }

    fun getTaskDesc(view: View): AppCompatTextView {
        return view.findViewById(R.id.task_desc)
    }

    fun getLine(view: View): View {
        return view.findViewById(R.id.line)
    }

}
