/*
 * Sealed event types, so a when over BuBuEvent can cover every case.
 */
package com.zenvovia.play.utils.eventbus

sealed class BuBuEvent {

    data class SwitchFragment(val pos: Int) : BuBuEvent()

    data class SwitchPlayerTitle(val visible: Boolean) : BuBuEvent()

    data class ChangePlayerItem(val pos: Int) : BuBuEvent()

    object PlayPageEpCoverShow : BuBuEvent()

    /**
     * Uses var fields, so both flags can change after the event is built.
     */
    data class TaskTabRedPoint(var taskCanTake: Boolean, var signCanTake: Boolean) : BuBuEvent()
}
