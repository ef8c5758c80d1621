/*
 * Works out, for the cash tier at currentBalanceIndex, which withdrawal conditions are met,
 * checking them in balanceQueue order: balance, drama count, ad count, user level. toRunDrawl
 * fills the matching CheckTaskState entries and stops at the first unmet condition, never going
 * past the tier's stored condition. Targets and finish flags are stored per cash_id, while the
 * drama and ad counters and the user level are shared by all tiers. cashList and drawlConfig are
 * copied from TaskEarnManager when the object initializes, so later config reaches cashList only
 * by reassigning it.
 */
package com.zenvovia.play.manager

import android.util.Log
import com.zenvovia.play.R
import com.zenvovia.play.beans.Cash
import com.zenvovia.play.beans.UserLevel
import com.zenvovia.play.datastore.GlobalStoreOwner
import com.zenvovia.play.helper.CoinHelper

//余额
const val MONEY_BALANCE ="money_balance"

//广告次数已奖励的数量
const val AD_TIMES_REWARD_TOTAL = "ad_times_reward_total"

//看剧已奖励的集数数量
const val DRAMA_REWARD_TOTAL  = "drama_reward_total"

//用户等级
const val USER_LEVEL = "user_level"

object WithDrawlManager {

    private const val TAG = "WithDrawalManager"
    /**
     * Every tier method indexes this with currentBalanceIndex, so the index must lie inside the
     * list; an empty config list makes those methods throw.
     */
    var cashList: List<Cash> = TaskEarnManager.balanceConfig
    val levelList: List<UserLevel> = TaskEarnManager.userLevelConfig
    /**
     * Kept in memory only; setCurrentIndex and getCurrentIndex persist a separate value and never
     * touch this field.
     */
    var currentBalanceIndex = 0 //当前检查的提现档位位

    //根据地位不同提现队列。
    val balanceQueue = listOf<String>(
        "money_balance", "drama_reward_total", "ad_times_reward_total", "user_level"
    )
    private val drawlStore = GlobalStoreOwner("balance_drawlStore")

    /**
     * One CheckTaskState per balanceQueue entry, at the same position, added by the init block
     * below.
     */
    val taskStates = arrayListOf<CheckTaskState>()

    //遍历创建任务状态
    init {
        for (queue in balanceQueue) {
            taskStates.add(CheckTaskState(queue))
        }
    }

    val taskTitleDes = mapOf(
        R.string.money_balance_title to R.string.money_get_to_blance,
        R.string.drama_reward_title to R.string.drama_reward_des,
        R.string.ad_times_title to R.string.ad_times_des,
        R.string.user_level_title to R.string.user_level_des,
    )

    /**
     * Read once, like cashList, but cannot be reassigned; toRunDrawl takes each tier's conditions
     * from it at currentBalanceIndex.
     */
    private val drawlConfig = TaskEarnManager.balanceConfig


    //设置和获取当前提现位置
    suspend fun setCurrentIndex(index: Int) {
        drawlStore.put("current_balance_index", index)
    }

    suspend fun getCurrentIndex(): Int {
        return drawlStore.get("current_balance_index", 0)
    }

    //设置当前的档位条件

    suspend fun setCurrentCondition(condition: String) {
        // With cash_id 3 the key is cashID_3_current_balance_condition; the default money_balance
        // limits toRunDrawl to the first queue step.
        val cashId = cashList[currentBalanceIndex].cash_id
        drawlStore.put("cashID_${cashId}_current_balance_condition", condition)
    }

    suspend fun getCurrentCondition(): String {
        val cashId = cashList[currentBalanceIndex].cash_id
        return drawlStore.get(
            "cashID_${cashId}_current_balance_condition",
            "money_balance"
        )
    }

    suspend fun setTaskCondition(key: String, value: Int) {
        val cashId = cashList[currentBalanceIndex].cash_id
        // Target per tier and condition, for example cashID_3_drama_reward_total_condition; 0 from
        // getTaskCondition means no target is set yet.
        drawlStore.put("cashID_${cashId}_${key}_condition", value)
    }

    suspend fun getTaskCondition(key: String): Int {
        val cashId = cashList[currentBalanceIndex].cash_id

        return drawlStore.get("cashID_${cashId}_${key}_condition", 0)
    }

    suspend fun getTaskFinish(key: String): Boolean {
        val cashId = cashList[currentBalanceIndex].cash_id

        // Once true, toRunDrawl counts the condition as done, and nothing here clears it.
        return drawlStore.get("cashID_${cashId}_${key}_finish_state", false)
    }

    suspend fun setTaskFinish(key: String) {
        val cashId = cashList[currentBalanceIndex].cash_id
        drawlStore.put("cashID_${cashId}_${key}_finish_state", true)
    }

    suspend fun setUserLevel(level: Int) {
        drawlStore.put("drawl_user_level", level)
    }

    suspend fun getUserLevel(): Int {
        return drawlStore.get("drawl_user_level", 1)
    }

    /**
     * These counters are shared by all tiers, so a tier's target is fixed relative to the count at
     * the moment the target is first set.
     */
    suspend fun addSeeDramaTotal() {
        val count = drawlStore.get("drawal_see_drama_count", 0)
        drawlStore.put("drawal_see_drama_count", count + 1)
    }

    suspend fun addSeeAdTotal() {
        val count = drawlStore.get("drawal_see_ad_count", 0)
        drawlStore.put("drawal_see_ad_count", count + 1)
    }

    suspend fun getCurrentTaskPro(key: String): Int {
        return if (key == "drama_reward_total") {
            getSeeDramaTotal()
        } else if (key == "ad_times_reward_total") {
            getSeeAdTotal()
        } else {
            0
        }
    }

    suspend fun getSeeDramaTotal() = drawlStore.get("drawal_see_drama_count", 0)
    suspend fun getSeeAdTotal() = drawlStore.get("drawal_see_ad_count", 0)

    /**
     * Walks balanceQueue from index 0 up to the stored condition, skipping finished steps, and
     * updates the first unfinished one before returning. A stored condition not in balanceQueue
     * gives index -1, so the loop returns before touching anything.
     */
    suspend fun toRunDrawl() {
        val conditionStr = getCurrentCondition()
        val conditionIndex = balanceQueue.indexOf(conditionStr)
        val userLeve = getUserLevel()

        val cashNum = cashList[currentBalanceIndex].cash_num
        val cashId = cashList[currentBalanceIndex].cash_id

        for (index in balanceQueue.indices) {
            //超过最大提现档位不处理
            if (index > conditionIndex) {
                return
            }
            val showMoney = cashNum
            taskStates[index].caum = showMoney
            val key = balanceQueue[index]
            //该条件已完成
            if (getTaskFinish(key)) {
                taskStates[index].isfinish = true
                taskStates[index].pro = 100
                continue
            }
            if (key == "money_balance") {
                val money = TaskEarnManager.getEarnMoney()
                if (money >= cashNum) {
                    setTaskFinish(key)
                    taskStates[index].isfinish = true
                    taskStates[index].pro = 100
                    Log.d(TAG, "${balanceQueue[index]}已完成")
                } else {
                    taskStates[index].isfinish = false
                    // Truncated percent: a balance of 3.0 against a tier of 10 gives 30.
                    taskStates[index].pro = (100 * money / cashNum).toInt()
                    taskStates[index].money = (money)
                    Log.d(TAG, "${balanceQueue[index]}提现条件未满足，money = $money,提现档位 = $cashNum")
                }
            } else if (key == "user_level") {
                //根据提现获取用户等级条件
                val conditions = drawlConfig[currentBalanceIndex].conditions
                // When this tier has no user_level condition, nothing is set for the step, and the
                // loop still ends at the return below.
                val levelCondition = conditions?.find {
                    it.type == key
                }
                if (levelCondition != null) {
                    if (userLeve >= levelCondition.requirements) {
                        setTaskFinish(key)
                        taskStates[index].isfinish = true
                        taskStates[index].pro = 100
                    } else {
                        taskStates[index].isfinish = false
                        // Integer division: level 2 against a requirement of 5 gives 40.
                        taskStates[index].pro = 100 * userLeve / levelCondition.requirements
                        taskStates[index].current = userLeve
                        taskStates[index].total = levelCondition.requirements
                    }
                }
            } else {
                val conditionNum = getTaskCondition(key)
                val currentPro = getCurrentTaskPro(key)
                //尚未设置该任务的目标次数
                if (conditionNum == 0) {
                    // When the tier has no condition of this type, the whole function returns
                    // here, leaving this step's state unchanged.
                    val conditions = drawlConfig[currentBalanceIndex].conditions
                    val myCondition = conditions?.find {
                        it.type == key
                    } ?: return
                    // The target is add_times plus the current count, but at least min_times:
                    // add_times 5 with count 12 and min_times 10 gives 17, and with count 2 it
                    // gives 10. No percent is set on this first pass.
                    val total = myCondition.add_times + currentPro
                    if (total > myCondition.min_times) {
                        setTaskCondition(key, myCondition.add_times + currentPro)
                        taskStates[index].total = (myCondition.add_times + currentPro)
                    } else {
                        setTaskCondition(key, myCondition.min_times)
                        taskStates[index].total = (myCondition.min_times)
                    }
                    taskStates[index].current = (currentPro)
                } else {
                    // A reached target is stored as finished, so later runs skip this step.
                    if (currentPro >= conditionNum) {
                        setTaskFinish(key)
                        taskStates[index].isfinish = true
                        taskStates[index].pro = 100
                    } else {
                        taskStates[index].total = (conditionNum)
                        taskStates[index].current = (currentPro)

                        when (index) {
                            1 -> {
                                taskStates[index].isfinish = false
                                taskStates[index].pro = 100 * currentPro / conditionNum
                                // des is formatted from its current text with the remaining count
                                // and the formatted tier amount; target 20 and count 15 give 5
                                // remaining and a pro of 75.
                                taskStates[index].des =
                                    String.format(
                                        taskStates[index].des,
                                        conditionNum - currentPro,
                                        CoinHelper.formatMoney(cashNum)
                                    )
                            }

                            2 -> {
                                taskStates[index].isfinish = false
                                taskStates[index].pro = 100 * currentPro / conditionNum
                            }
                        }
                    }
                }
            }
            //只处理第一个未完成的条件
            return
        }
    }
}
