/*
 * Wraps exactly one non-null list of Lcar items, held in the field lsourc.
 */
package com.zenvovia.play.beans

data class Dbmine(
    val lsourc:List<Lcar>
)
