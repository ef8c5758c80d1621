package com.zenvovia.play.views

/**
 * What the continue-watching bar on Main is asked to do.
 */
enum class BottomState { DEFAULT, DISMISS, FEED_DISMISS, SLIDE_SHOW, SLIDE_HIDE }
