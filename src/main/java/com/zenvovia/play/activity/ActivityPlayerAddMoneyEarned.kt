/*
 * Passes only positive earned amounts to TaskEarnManager, so zero or negative values are dropped.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.TaskEarnManager

suspend fun addMoneyEarned(it: Double) {
    if (it > 0) {
        TaskEarnManager.incrementMoney(it)
    }
}
