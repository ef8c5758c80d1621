package com.zenvovia.play.report

import com.zenvovia.play.manager.CheckTaskState

/**
 * Earning events: the task centre ("task"), coin rewards ("reward") and the withdrawal screen
 * ("withdraw"), each with an action.
 */
object EarnReport {
    fun report_task_page_show() {
        BaseReport.sendEvent("task", "action" to "page_show")
    }

    fun report_collect_reward(taskId: Int) {
        BaseReport.sendEvent("task", "action" to "collect_reward", "task_id" to taskId)
    }

    fun report_reward_success(taskId: Int) {
        BaseReport.sendEvent("task", "action" to "reward_success", "task_id" to taskId)
    }

    fun report_reward_alert_show() {
        BaseReport.sendEvent("reward", "action" to "alert_show")
    }

    fun report_new_user_reward() {
        BaseReport.sendEvent("reward", "action" to "new_user_reward")
    }

    fun report_withdraw_page_show() {
        BaseReport.sendEvent("withdraw", "action" to "page_show")
    }

    /** The condition the withdrawal is waiting on, with its progress. */
    fun report_withdraw_progress_show(state: CheckTaskState?) {
        BaseReport.sendEvent(
            "withdraw",
            "action" to "progress_show",
            "condition" to (state?.name ?: ""),
            "current" to (state?.current ?: 0),
            "total" to (state?.total ?: 0)
        )
    }
}
