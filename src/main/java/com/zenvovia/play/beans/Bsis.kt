/*
 * Immutable value object whose fields are all nullable, so it can be passed between Android
 * components through a Parcel.
 */
package com.zenvovia.play.beans

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Bsis(
    val Eass: Long?,
    val denv: String?,
    val dper: String?,
    val eupsta: Int?,
    val lforc: String?,
    val npart: String?,
    val pamoun: String?,
    val rlock: String?,
    val slan: List<String>?,
    val smed: String?,
    val splatf: String?
) :Parcelable
