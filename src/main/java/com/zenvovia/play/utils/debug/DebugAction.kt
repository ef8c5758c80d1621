/*
 * Maps both volume-key handlers to opening the debug list screen from the given activity.
 */
package com.zenvovia.play.utils.debug

import androidx.appcompat.app.AppCompatActivity

object DebugAction {

    fun onVolumeUp(activity: AppCompatActivity) {
        DebugListActivity.start(activity)
    }

    fun onVolumeDown(activity: AppCompatActivity) {
        DebugListActivity.start(activity)
    }
}
