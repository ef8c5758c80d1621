/*
 * Tracks a daily count of watched episodes and a daily number of lottery draws in DataStoreHelper,
 * and allows a draw only once the watch count reaches a threshold taken from the config's
 * lottery_reward_codition list. All daily values hang off one stored date string: readers return 0
 * whenever that date is not today, and recordWatchEpisodes is the only method that writes a new
 * date and clears the counters. performDraw rechecks canDrawLottery, then increments the draw
 * count, subtracts the current threshold from the watch count and advances the condition index, so
 * thresholds are spent in order.
 */
package com.zenvovia.play.manager

import com.zenvovia.play.beans.firebaseconfig.LotteryConfig
import com.zenvovia.play.datastore.DataStoreHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 抽奖功能管理器
 * 处理抽奖条件检查、次数计算和状态管理
 */
object LotteryManager {
    /**
     * Each of these keys is read relative to the date stored under KEY_LAST_DATE.
     */
    const val KEY_WATCH_COUNT = "lottery_watch_count"
    const val KEY_LAST_DATE = "lottery_last_date"
    const val KEY_CURRENT_CONDITION_INDEX = "lottery_current_condition_index"
    const val KEY_TODAY_DRAWN_TIMES = "lottery_today_drawn_times"

    /**
     * 抽奖配置
     */
    @JvmField
    var config: LotteryConfig? = FirebaseManager.getLotteryConfig()

    /**
     * 记录观看集数
     * @param count 增加的集数，默认为1
     */
    suspend fun recordWatchEpisodes(count: Int = 1) {
        val today = getTodayDate()
        // The empty default never equals today, so the first call takes the reset branch.
        val lastDate = DataStoreHelper.get(KEY_LAST_DATE, "")

        if (lastDate == today) {
            // 同一天，增加计数
            val current = DataStoreHelper.get(KEY_WATCH_COUNT, 0)
            DataStoreHelper.put(KEY_WATCH_COUNT, current + count)
        } else {
            // 新的一天，重置计数
            DataStoreHelper.put(KEY_LAST_DATE, today)
            // The new day starts at count rather than 0, so the episodes that caused the rollover
            // still count.
            DataStoreHelper.put(KEY_WATCH_COUNT, count)
            // 同时重置当前条件索引
            DataStoreHelper.put(KEY_CURRENT_CONDITION_INDEX, 0)
            // 以及今日已抽奖次数
            DataStoreHelper.put(KEY_TODAY_DRAWN_TIMES, 0)
        }
    }

    /**
     * 获取今天的观看集数
     */
    suspend fun getTodayWatchCount(): Int {
        val today = getTodayDate()
        val lastDate = DataStoreHelper.get(KEY_LAST_DATE, "")

        // Stale values from an earlier day are ignored here, not cleared; only recordWatchEpisodes
        // clears them.
        if (lastDate != today) {
            return 0
        }

        return DataStoreHelper.get(KEY_WATCH_COUNT, 0)
    }

    /**
     * 获取今天已抽奖次数（使用独立的存储键）
     */
    suspend fun getTodayDrawnTimes(): Int {
        val today = getTodayDate()
        val lastDate = DataStoreHelper.get(KEY_LAST_DATE, "")

        // 如果不是今天，返回0（新的一天）
        if (lastDate != today) {
            return 0
        }

        // 直接从独立的存储键读取
        return DataStoreHelper.get(KEY_TODAY_DRAWN_TIMES, 0)
    }

    /**
     * 获取每日总抽奖次数
     */
    fun getDailyTotalTimes(): Int {
        return config?.lottery_daily_times ?: 100 // 默认100次
    }

    /**
     * 获取今日剩余抽奖次数
     */
    suspend fun getRemainingDrawTimes(): Int {
        val total = getDailyTotalTimes()
        val drawn = getTodayDrawnTimes()
        // Clamped so a daily total lowered below the draws already made gives 0, not a negative
        // number.
        return (total - drawn).coerceAtLeast(0)
    }

    /**
     * 获取当前条件需要的观看次数
     */
    suspend fun getCurrentConditionRequiredCount(): Int {
        val cfg = config ?: return 20 // 默认20集

        val conditions = cfg.lottery_reward_codition
        if (conditions.isEmpty()) {
            return 20
        }

        val index = getCurrentConditionIndex()
        // An index past the end falls back to the last threshold, so the final condition repeats
        // for every later draw; with [5, 10, 20] and index 5 the result is 20.
        return if (index < conditions.size) {
            conditions[index]
        } else {
            // 已达到最后一个条件，使用最后一个条件
            conditions.last()
        }
    }

    /**
     * 获取当前条件索引
     */
    suspend fun getCurrentConditionIndex(): Int {
        val today = getTodayDate()
        val lastDate = DataStoreHelper.get(KEY_LAST_DATE, "")

        if (lastDate != today) {
            return 0
        }

        return DataStoreHelper.get(KEY_CURRENT_CONDITION_INDEX, 0)
    }

    /**
     * 判断是否可以抽奖
     * @return true-可以抽奖, false-不可以抽奖
     */
    suspend fun canDrawLottery(): Boolean {
        // 如果配置不可用，不允许抽奖
        if (config == null) {
            // A missing config blocks drawing even though the other getters fall back to defaults.
            return false
        }

        // 检查剩余抽奖次数
        if (getRemainingDrawTimes() <= 0) {
            return false
        }

        // 检查当前条件是否满足
        val requiredCount = getCurrentConditionRequiredCount()
        val currentCount = getTodayWatchCount()

        // Example: conditions [5, 10], index 0 and 7 episodes watched gives 7 >= 5, so drawing is
        // allowed.
        return currentCount >= requiredCount
    }

    /**
     * 执行抽奖（消耗条件）
     * @return true-抽奖成功, false-抽奖失败
     */
    suspend fun performDraw(): Boolean {
        val cfg = config ?: return false

        if (!canDrawLottery()) {
            return false
        }

        // 增加已抽奖次数
        val currentDrawn = getTodayDrawnTimes()
        // The index is not yet advanced, so the threshold read below is the same one
        // canDrawLottery just checked.
        DataStoreHelper.put(KEY_TODAY_DRAWN_TIMES, currentDrawn + 1)

        // 消耗当前条件
        val currentCount = DataStoreHelper.get(KEY_WATCH_COUNT, 0)
        val requiredCount = getCurrentConditionRequiredCount()

        // 减少观看计数
        DataStoreHelper.put(KEY_WATCH_COUNT, (currentCount - requiredCount).coerceAtLeast(0))

        // 移动到下一个条件
        val currentIndex = getCurrentConditionIndex()
        val conditions = cfg.lottery_reward_codition

        // The index moves up by one until the last position and then stays; with [5, 10], 0
        // becomes 1 and 1 stays 1.
        val nextIndex = if (currentIndex < conditions.size - 1) {
            currentIndex + 1
        } else {
            // 已经是最后一个条件，保持在最后
            conditions.size - 1
        }

        DataStoreHelper.put(KEY_CURRENT_CONDITION_INDEX, nextIndex)

        return true
    }

    /**
     * 获取抽奖进度信息
     */
    suspend fun getProgressStatus(): LotteryProgressStatus {
        val currentCount = getTodayWatchCount()
        val requiredCount = getCurrentConditionRequiredCount()
        val canDraw = canDrawLottery()

        return LotteryProgressStatus(
            currentWatchCount = currentCount,
            requiredCount = requiredCount,
            canDraw = canDraw
        )
    }

    /**
     * 获取今天日期字符串
     */
    fun getTodayDate(): String {
        // The formatter uses the default time zone, so the day rolls over at local midnight.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * 重置抽奖数据
     */
    suspend fun reset() {
        DataStoreHelper.put(KEY_WATCH_COUNT, 0)
        // With the date emptied, every reader, including getTodayDrawnTimes, returns 0 until
        // recordWatchEpisodes writes today's date again.
        DataStoreHelper.put(KEY_LAST_DATE, "")
        DataStoreHelper.put(KEY_CURRENT_CONDITION_INDEX, 0)
    }
}
