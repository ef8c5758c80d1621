package com.zenvovia.play.utils

/**
 * The play state a video player reports to its listeners.
 */
enum class VideoPlayState { PREPARING, PLAYING, PAUSED, COMPLETED, ERROR }
