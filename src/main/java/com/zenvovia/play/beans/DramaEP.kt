package com.zenvovia.play.beans

import androidx.annotation.Keep

/**
 * The episodes of a self drama with the drama it belongs to.
 */
@Keep
data class DramaEP(val bsis: Bsis?, val eobjec: List<Eobjec>?)
