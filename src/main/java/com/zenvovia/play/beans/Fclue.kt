package com.zenvovia.play.beans

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One source of an episode: mmenti is the play url, frelat the backup url.
 */
@Keep
@Parcelize
data class Fclue(val mmenti: String?, val frelat: String?) : Parcelable
