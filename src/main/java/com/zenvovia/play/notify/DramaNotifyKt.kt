/*
 * Preference key for the counter that alternates media notification layouts.
 */
package com.zenvovia.play.notify

const val VIDEO_REMOTEVIEW_INDEX = "video_remoteview_index"
