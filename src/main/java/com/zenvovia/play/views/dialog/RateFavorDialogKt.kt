/*
 * Declares a shared string constant, visible to Java through RateFavorDialogKt.
 */
@file:JvmName("RateFavorDialogKt")

package com.zenvovia.play.views.dialog

const val iSHOWDIALOG = "is_show_rateFavor"
