package com.zenvovia.play.views

/**
 * Both are compile-time constants, so they can be used in annotations and when branches.
 */
const val DAILY_ACCUMULATE_INDEX = "daily_accumulate_index"
const val DAILY_ACCUMULATE_COUNT = "daily_accumulate_count"
