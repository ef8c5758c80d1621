/*
 * Carries thirteen nullable values between Android components as a Parcelable, so callers must
 * handle any field being null.
 */
package com.zenvovia.play.beans

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Lsourc(val Eass: Long?, val denv: String?, val dper: String?, val emat: String?, val eupsta: Int?, val fclue: MutableList<Fclue>?, val lforc: String?, val npart: String?, val pamoun: String?, val rlock: String?, val slan: MutableList<String>?, val smed: String?, val splatf: String?):Parcelable
