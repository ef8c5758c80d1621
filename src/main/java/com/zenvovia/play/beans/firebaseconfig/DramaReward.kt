/*
 * Groups a reward popup switch, its countdown and its rule list; only the rule list has no
 * default.
 */
package com.zenvovia.play.beans.firebaseconfig

import androidx.annotation.Keep

@Keep
data class DramaReward (
    val drama_reward_switch: Boolean = true,                //激励弹窗的开关
    val drama_reward_close_timing: Int = 200,               //激励倒计时
    val drama_reward_ruler: List<DramaRewardRuler>,         //激励弹窗规则表
)
