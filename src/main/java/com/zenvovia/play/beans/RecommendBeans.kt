/*
 * Groups a nullable list of RecomBean entries with sgre and mordin, which defaults to "none".
 */
package com.zenvovia.play.beans

data class RecommendBeans constructor(
    var mordin: String = "none",
    var sgre: String? = null,
    var cass: List<RecomBean>? = null
)
