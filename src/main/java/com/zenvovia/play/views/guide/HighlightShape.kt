package com.zenvovia.play.views.guide

/**
 * The shape cut out of the guide mask around the highlighted view.
 */
enum class HighlightShape { CIRCLE, ROUND_RECT, RECT }
