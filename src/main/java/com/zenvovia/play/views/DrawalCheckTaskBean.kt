/*
 * Holds one checkable task, whose check state starts as UNCHECKED.
 */
package com.zenvovia.play.views

data class DrawalCheckTaskBean(
    val id: Int,
    val title: String,
    val desc: String,
    val taskName: String,
    var checkState: CheckState? = CheckState.UNCHECKED
)
