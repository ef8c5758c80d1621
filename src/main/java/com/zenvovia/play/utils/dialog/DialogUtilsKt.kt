/*
 * Holds the preference key for the notification popup's last show time.
 */
@file:JvmName("DialogUtilsKt")

package com.zenvovia.play.utils.dialog

const val PERSSION_NOTIFICATION = "permission_notification"
