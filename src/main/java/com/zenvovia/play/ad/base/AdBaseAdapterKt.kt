/*
 * String names for ad platforms, kept as top-level constants.
 */
package com.zenvovia.play.ad.base

// 什么广告平台
const val TOPON = "Topon"
const val ADMOB = "Admob"
