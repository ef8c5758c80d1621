/*
 * Builds the earn-task list from the remote task config. Each task's progress count and finish
 * flag live in two stores keyed by task id, and the earned balance lives in a third. Daily tasks
 * reset when the stored refresh stamp falls on another calendar day, checked against the device
 * clock or, once, against a server time. incrementTaskPro looks tasks up in the list that
 * getTaskBeanList fills, so that list must be built first. generateMoney and getDoubleRate use the
 * reward_config band whose coin_range holds the balance. Balance changes go to BMServerStore, and
 * serverSyncLocalMoney lets the server value replace the local one.
 */
package com.zenvovia.play.manager

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.zenvovia.play.MyApp
import com.zenvovia.play.getMInstance
import com.zenvovia.play.R
import com.zenvovia.play.beans.Cash
import com.zenvovia.play.beans.Circle_reward
import com.zenvovia.play.beans.Coin_rate
import com.zenvovia.play.beans.Reward_config
import com.zenvovia.play.beans.TaskRemoteConfigBean
import com.zenvovia.play.beans.UserLevel
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.datastore.GlobalStoreOwner
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.utils.eventbus.BuBuEvent
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

//签到
const val TASK_SIGN_IN = 10000

//开启通知权限
const val TASK_NOTIFY_PERMISSION = 10001

//完成广告播放
const val TASK_AD_DAILY = 10002

//完成观看视频1次
const val TASK_WATCH_VIDEO_1 = 10003

//每日看广告次数任务
const val TASK_ADTIMES_DAILY = 10004

//每日看剧阶段任务
const val TASK_WATCH_VIDEO_2 = 10005

/**
 * Ids 10006 to 10009 are given to the config types drama_reward_daily_3 to drama_reward_daily_6 in
 * getTaskBeanList, and resetTask zeroes them daily.
 */
const val TASK_WATCH_VIDEO_3 = 10006

const val TASK_WATCH_VIDEO_4 = 10007

const val TASK_WATCH_VIDEO_5 = 10008

const val TASK_WATCH_VIDEO_6 = 10009

object TaskEarnManager {
    /**
     * In-memory copy of the last refresh stamp used by toResetWithServerTime; it starts at 0 and
     * is only filled there, from DataStoreHelper.
     */
    private var lastTaskRefreshTime: Long = 0
    /**
     * Once true, toResetWithServerTime returns at once, so the server-time check runs at most once
     * unless a caller sets this back to false.
     */
    var isResetServerTime: Boolean = false
    /**
     * The time passed to the first toResetWithServerTime call; its coroutines read it after that
     * function has returned.
     */
    private var serverTime: Long = 0
    private const val TAG = "TaskEarnManager"
    const val TAG1 = "TaskManager"

    private const val EARN_MONEY = "earn_money"
    /**
     * Progress counts, keyed by the task id as text, such as 10002.
     */
    private val taskStore = GlobalStoreOwner("task_data_store")
    private val moneyDataStore = GlobalStoreOwner("earnmoney_ds")
    /**
     * Finish flags, keyed by the task id plus state, such as 10002state; 0 means open and 1 means
     * finished.
     */
    private val taskStateStore = GlobalStoreOwner("task_state_store")


    /**
     * Every config getter below calls this anew, so it reflects what FirebaseManager holds at call
     * time; a null config gives empty lists or null.
     */
    fun getTaskConfig(): TaskRemoteConfigBean? {
        return FirebaseManager.getTaskConfig()
    }

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with getBalanceConfig(),
     * which has the same signature; circleConfig does the same against getCircleConfig().
     */
    val balanceConfig: List<Cash> @JvmName("balanceConfigValue") get() = getBalanceConfig()
    fun getBalanceConfig(): List<Cash> {
        return getTaskConfig()?.withdraw_config?.cash_list ?: emptyList()
    }

    val userLevelConfig: List<UserLevel> get() {
        return getTaskConfig()?.withdraw_config?.level_config ?: emptyList()
    }

    val circleConfig: Circle_reward? @JvmName("circleConfigValue") get() = getCircleConfig()
    /**
     * Null when either the config or its circle_reward is missing.
     */
    fun getCircleConfig(): Circle_reward? {
        if (getTaskConfig()?.circle_reward == null)
            return null
        return getTaskConfig()?.circle_reward
    }

    // 概率配置
    fun getRewardConfig(): List<Reward_config> {
        // Bands read by generateMoney and getDoubleRate; an empty list sends both to their fixed
        // fallbacks.
        return getTaskConfig()?.reward_config ?: emptyList()
    }

    fun getCoinRateConfig(): Coin_rate? {
        return getTaskConfig()?.coin_rate
    }

    // 状态数据
    private val datalist = mutableListOf<TaskEarnBean>()


    /**
     * Clears and refills datalist from task_config.task_reward in config order and returns that
     * same list, so a list kept from an earlier call changes on the next call. Unknown task_type
     * values are skipped, no entry is made for TASK_SIGN_IN, and a missing config leaves the list
     * empty. Entries start at current 0 and state 0 because progress and flags live in the stores.
     */
    fun getTaskBeanList(): MutableList<TaskEarnBean> {

        datalist.clear()
        getTaskConfig()?.task_config?.task_reward?.forEach {
            when (it.task_type) {

                "push" -> {
                    // The notification task ignores task_condition: total is fixed at 1 and desc
                    // is empty.
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_NOTIFY_PERMISSION,
                            reward = it.task_reward,
                            title = MyApp.getMInstance()
                                .getString(R.string.notify_task_title),
                            des = "",
                            isFinish = 0,
                            total = 1
                        )
                    )
                }

                "ad_reward" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_AD_DAILY,
                            reward = it.task_reward,
                            title = MyApp.getMInstance()
                                .getString(R.string.ad_daily_reward_title),
                            des = MyApp.getMInstance()
                                .getString(R.string.ad_daily_reward_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "ad_times_reward_daily" -> {
                    // task_condition fills both the title's format argument and total, so a
                    // condition of 5 puts 5 in the title and needs 5 steps.
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_ADTIMES_DAILY,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_ad_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_ad_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }


                "drama_reward_daily_1" -> {
                    // drama_reward_daily_1 to _6 share the same title and text resources and
                    // differ only in task id and task_condition.
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_1,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "drama_reward_daily_2" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_2,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "drama_reward_daily_3" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_3,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "drama_reward_daily_4" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_4,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "drama_reward_daily_5" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_5,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }

                "drama_reward_daily_6" -> {
                    datalist.add(
                        TaskEarnBean(
                            taskId = TASK_WATCH_VIDEO_6,
                            reward = it.task_reward,
                            title = String.format(
                                MyApp.getMInstance()
                                    .getString(R.string.see_drama_task_title),
                                it.task_condition
                            ),
                            des = MyApp.getMInstance()
                                .getString(R.string.see_drama_task_des),
                            isFinish = 0,
                            total = it.task_condition
                        )
                    )
                }
            }


        }

        return datalist
    }

    suspend fun getTaskPro(taskId: Int): Int? {
        // Key is the task id as text, with 0 as the default when nothing has been written.
        return taskStore.get(taskId.toString(), 0)
    }

    fun getTaskProFlow(taskId: Int): Flow<Int> {
        return taskStore.getFlowIntData(taskId.toString(), 0)
    }

    suspend fun getTaskIsFinish(taskId: Int): Int? {
        // Key is the id plus state; only 0 and 1 are written in this file, although
        // TaskEarnBean.state also documents 2.
        return taskStateStore.get(taskId.toString() + "state", 0)
    }

    suspend fun putTaskFinish(taskId: Int) {
        taskStateStore.put(taskId.toString() + "state", 1)
    }

    suspend fun resetTaskFinish(taskId: Int) {
        taskStateStore.put(taskId.toString() + "state", 0)
    }

    /**
     * Daily reset: zeroes progress and finish flag of the ad tasks and all six drama tasks, then
     * advances the seven-day sign-in counter; no TASK_SIGN_IN key is touched.
     */
    suspend fun resetTask() {
        taskStore.put(TASK_AD_DAILY.toString(), 0)
        taskStore.put(TASK_ADTIMES_DAILY.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_1.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_2.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_3.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_4.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_5.toString(), 0)
        taskStore.put(TASK_WATCH_VIDEO_6.toString(), 0)

        taskStateStore.put(TASK_AD_DAILY.toString() + "state", 0)
        taskStateStore.put(TASK_ADTIMES_DAILY.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_1.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_2.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_3.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_4.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_5.toString() + "state", 0)
        taskStateStore.put(TASK_WATCH_VIDEO_6.toString() + "state", 0)

        // The notification task is reset only while notifications are off, so once permission is
        // granted its progress survives the daily reset.
        if (!NotificationManagerCompat.from(MyApp.getMInstance()).areNotificationsEnabled()) {
            taskStore.put(TASK_NOTIFY_PERMISSION.toString(), 0)
            taskStateStore.put(TASK_NOTIFY_PERMISSION.toString() + "state", 0)
        }

        // The counter cycles 1 to 7: a stored 6 becomes 7, while a stored 7 would become 8 and so
        // wraps to 1 with daily_accumulate_index cleared to 0. With nothing stored, the default 1
        // becomes 2.
        val sign_count = DataStoreHelper.get("daily_accumulate_count", 1) as Int
        if (sign_count + 1 <= 7) {
            DataStoreHelper.put("daily_accumulate_count", sign_count + 1)
        } else {
            DataStoreHelper.put("daily_accumulate_count", 1)
            DataStoreHelper.put("daily_accumulate_index", 0)
        }
    }

    /**
     * Runs on Dispatchers.IO in a new scope and returns at once. The first run only records the
     * stamp, and later runs reset when the stored stamp lies on another calendar day than now.
     */
    fun toResetWithCurrentTime() {
        CoroutineScope(Dispatchers.IO).launch {

            val currentCurrentTime = System.currentTimeMillis()
            val lastRefreshTime = DataStoreHelper.getLastTaskRefreshTime()
            if (lastRefreshTime != 0L) {
                if (!isSameDay(currentCurrentTime, lastRefreshTime)) {
                    // The stamp is written before resetTask, so a later call on the same day finds
                    // the new stamp and skips.
                    DataStoreHelper.putLastTaskRefreshTime(currentCurrentTime)
                    resetTask()

                } else {
                    Log.d(TAG, "2isSameDay don't need refresh")
                }
            } else {
                DataStoreHelper.putLastTaskRefreshTime(currentCurrentTime)
            }
        }
    }

    /**
     * Same day check as toResetWithCurrentTime, but against a server time and only on the first
     * call; each branch launches in a new MainScope, so any reset happens after this returns.
     */
    fun toResetWithServerTime(timeNow: Long) {
        if (isResetServerTime)
            return
        serverTime = timeNow
        isResetServerTime = true
        if (lastTaskRefreshTime != 0L) {
            if (!isSameDay(timeNow, lastTaskRefreshTime)) {
                MainScope().launch {
                    DataStoreHelper.putLastTaskRefreshTime(serverTime)
                    resetTask()
                }
            }
        } else {
            MainScope().launch {
                // A stored 0 means no earlier refresh, so the server time is only recorded and
                // nothing is reset.
                lastTaskRefreshTime = DataStoreHelper.getLastTaskRefreshTime()
                if (lastTaskRefreshTime != 0L) {
                    if (!isSameDay(serverTime, lastTaskRefreshTime)) {
                        DataStoreHelper.putLastTaskRefreshTime(serverTime)
                        resetTask()

                    } else {
                        Log.d(TAG, "2isSameDay don't need refresh")
                    }
                } else {
                    DataStoreHelper.putLastTaskRefreshTime(serverTime)
                }
            }
        }
    }

    /**
     * Adds 1 to the stored count only while it is below the matching datalist entry's total: with
     * total 3 the count goes 0, 1, 2, 3 and then stays at 3. A task id absent from datalist, as
     * before getTaskBeanList has run, leaves the count unchanged.
     */
    suspend fun incrementTaskPro(taskId: Int) {
        val taskPro = getTaskPro(taskId)!!
        val task = datalist.find { it.taskId == taskId }
        task?.let {
            if (taskPro < task.total) {
                taskStore.put(taskId.toString(), taskPro + 1)
            }
        }
    }

    val flowEarnMoney: Flow<Double> get() {
        return moneyDataStore.getFlowDoubleData(EARN_MONEY, 0.0)
    }

    suspend fun getEarnMoney(): Double {
        return moneyDataStore.get(EARN_MONEY, 0.0)
    }


    /**
     * Adds money to the stored balance. When the new total is above 0, it calls
     * BindAccountManager.reward() and sends the total as text under the server key coin_bm_money;
     * 1.5 plus 0.5 stores 2.0 and sends 2.0. A negative amount subtracts, and a total at or below
     * 0 is stored but not sent.
     */
    suspend fun incrementMoney(money: Double) {
        val localMoney = moneyDataStore.get(EARN_MONEY, 0.0)!!
        moneyDataStore.put(EARN_MONEY, localMoney + money)
        val currentMoney = localMoney + money
        if (currentMoney > 0.0) {
            BindAccountManager.reward()
            BMServerStore.store("coin_bm_money", currentMoney.toString())

        }
    }

    /**
     * Last server balance given to serverSyncLocalMoney, kept even when it matched the local one;
     * generateMoney uses it while the local balance is 0.0.
     */
    private var tempServerMoney = 0.0;
    /**
     * The server value wins: BMServerStore.getStoreKey calls this with the coin_bm_money value, a
     * different local balance is overwritten, and an equal one is left alone.
     */
    suspend fun serverSyncLocalMoney(serverMoney: Double) {
        tempServerMoney = serverMoney

        val localMoney = moneyDataStore.get(EARN_MONEY, 0.0)!!
        if (serverMoney == localMoney) {
            return
        }
        moneyDataStore.put(EARN_MONEY, serverMoney)
    }

    var redPointBan = BuBuEvent.TaskTabRedPoint(false, false)

    /**
     * Takes the local balance, or tempServerMoney when that is 0.0, and picks the first band with
     * coin_range[0] <= balance <= coin_range[1]. Both ends count, so with overlapping bands the
     * earlier one wins. Equal normal_reward bounds return that fixed value as is, even with
     * isScene1. Otherwise a value is drawn in [low, high) and multiplied by ad_reward_rate when
     * isScene1. Balance 3.0, band [0, 5], normal_reward [0.1, 0.3] and rate 2 with a draw of 0.2
     * return 0.4.
     */
    suspend fun generateMoney(
        isScene1: Boolean = false,
    ): Double {
        try {
            val getData = getTaskConfig()?.reward_config ?: emptyList()
            val localMoney = moneyDataStore.get(EARN_MONEY, 0.0)!!
            var result = 0.0
            val database = if (localMoney == 0.0) tempServerMoney else localMoney
            if (getData.isNotEmpty()) {
                for (item in getData) {
                    if (database <= item.coin_range.get(1) && item.coin_range.get(0) <= database) {
                        if (item.normal_reward.get(0) == item.normal_reward.get(1)) {
                            result = item.normal_reward.get(0)
                            Log.d(TAG,
                                "generateMoney range = ${item.coin_range},normal_reward = ${item.normal_reward}"
                            )
                        } else {
                            result = random.nextDouble(
                                item.normal_reward.get(0),
                                item.normal_reward.get(1)
                            )
                            if (isScene1) {
                                result *= item.ad_reward_rate
                            }
                        }
                        break
                    }
                }
            } else {
                result = random.nextDouble(1.0, 2.0)
            }
            // No matching band, an empty config or a zero reward all fall back to a random value
            // in [1.0, 2.0).
            if (result == 0.0) {
                result = random.nextDouble(1.0, 2.0)
            }

            return result
        } catch (e: Exception) {
            // Any exception also gives a value in [1.0, 2.0). This covers a band with fewer than
            // two bounds, and a low bound above the high one, which makes nextDouble throw.
            e.printStackTrace()
            return random.nextDouble(1.0, 2.0)
        }

    }

    /**
     * Same band search as generateMoney, but on the local balance only, without the
     * tempServerMoney fallback; it returns the band's ad_reward_rate, or 1.2 for an empty config,
     * no match, a rate of 0 or any exception.
     */
    suspend fun getDoubleRate(): Double {
        try {
            val getData = getTaskConfig()?.reward_config ?: emptyList()
            val localMoney = moneyDataStore.get(EARN_MONEY, 0.0)!!
            var result = 0.0
            if (getData.isNotEmpty()) {
                for (item in getData) {
                    if (localMoney <= item.coin_range.get(1) && item.coin_range.get(0) <= localMoney) {
                        result = item.ad_reward_rate

                        break
                    }
                }
            } else {
                result = 1.2
            }
            if (result == 0.0) {
                result = 1.2
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return 1.2
        }

    }


    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone, so 23:59 and 00:01 the next day
     * count as different days; the variable named month holds the day of the year. The result does
     * not depend on argument order.
     */
    fun isSameDay(time: Long, currentTime: Long): Boolean {
        val time2 = Calendar.getInstance()
        time2.timeInMillis = time
        val j = time2.get(Calendar.YEAR)
        val k = time2.get(Calendar.DAY_OF_YEAR)
        time2.timeInMillis = currentTime
        val year = time2.get(Calendar.YEAR)
        val month = time2.get(Calendar.DAY_OF_YEAR)
        if (j == year) {
            // 同年
            if (k == month) {
                // 同一天
                return true
            }
        }
        return false
    }

    private val random = Random(System.currentTimeMillis())
}
