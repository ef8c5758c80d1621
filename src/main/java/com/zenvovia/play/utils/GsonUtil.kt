package com.zenvovia.play.utils

import com.google.gson.Gson

/**
 * One Gson shared by the players' view models.
 */
object GsonUtil {
    val gson = Gson()
}
