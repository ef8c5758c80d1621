/*
 * Extension that delegates straight to the player's new-user guide check.
 */
package com.zenvovia.play.activity

suspend fun ActivityPlayer.showNewUserGuideCheck() {
    checkShowNewUserGuide()
}
