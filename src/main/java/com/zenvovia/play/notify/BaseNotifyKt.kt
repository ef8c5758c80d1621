/*
 * Shared channel ids, Intent extra keys for notification taps, and a request constant.
 */
package com.zenvovia.play.notify

const val CHANNEL_ID_MEDIA = "id_notify_media"
const val CHANNEL_ID_STAY = "id_notify_stay"

const val KEY_FROM = "key_from"
const val KEY_EP = "notify_drama_ep"
const val KEY_ID = "notify_id"
const val KEY_STYLE = "notify_style"//default,stay,

const val SHOW_REQ = 1000
