package com.zenvovia.play.fragment

/**
 * Top-level public constant, so other files can import it by name.
 */
const val FEED_SEE_LIST = ""
