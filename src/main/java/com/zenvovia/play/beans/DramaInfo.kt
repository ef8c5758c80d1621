package com.zenvovia.play.beans

import androidx.annotation.Keep

/**
 * A page of the self drama list.
 */
@Keep
data class DramaInfo(val lsourc: List<Lsourc>)

typealias MiniDrama = Lsourc

typealias DramaRecord = Lsourc
