/*
 * Gives the task tab TaskEarnManager's task-progress and earned-money flows by passing them
 * straight through.
 */
package com.zenvovia.play.viewmodel

import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.manager.TaskEarnManager
import kotlinx.coroutines.flow.Flow

class TabTaskViewModel : BaseViewModel() {
    fun getTaskProById(task_id: Int): Flow<Int> {
        return TaskEarnManager.getTaskProFlow(task_id)
    }

    val moneyFlow: Flow<Double>
        get() = TaskEarnManager.flowEarnMoney
}
