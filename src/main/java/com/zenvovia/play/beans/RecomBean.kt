/*
 * Mutable recommendation entry with every field defaulted, convertible into a DataRecommend for a
 * given type.
 */
package com.zenvovia.play.beans

data class RecomBean constructor(
    var lforc: String? = null,
    var rstar: String = "-1",
    var rswim: String? = null,
    var rart: String? = null,
    var prisk: String? = null,
    var stou: Int? = null,
    var tbott: List<String>? = null,
    var ebre: Map<String, String>? = null,
) {
    fun toDataRecommend(type: String): DataRecommend {
        // The first argument is type, an underscore, then rstar, so type "hot" with the default
        // rstar gives "hot_-1"; a null stou is passed as 0.
        return DataRecommend("${type}_${rstar}", type, rstar, rswim, rart, prisk, stou ?: 0)
    }
}
