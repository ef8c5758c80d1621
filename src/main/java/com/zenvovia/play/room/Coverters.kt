/*
 * Turns string lists, RecomBean lists and string maps into JSON text and back, so Room can keep
 * each collection in one text column.
 */
package com.zenvovia.play.room

import androidx.room.TypeConverter
import com.zenvovia.play.beans.RecomBean
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

class Coverters {

    @TypeConverter
    fun totbott(tbott: String): List<String> =
        Gson().fromJson(tbott, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    fun fromtbott(tbott: List<String>): String =
        Gson().toJson(tbott)

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds RecomBean
     * objects instead of plain maps.
     */
    @TypeConverter
    fun totcass(tbott: String): List<RecomBean> =
        Gson().fromJson(tbott, object : TypeToken<List<RecomBean>>() {}.type)

    @TypeConverter
    fun fromtcass(tbott: List<RecomBean>): String =
        Gson().toJson(tbott)

    @TypeConverter
    fun tobre(ebre: String): Map<String, String> =
        Gson().fromJson(ebre, object : TypeToken<Map<String, String>>() {}.type)

    @TypeConverter
    fun fromebre(ebre: Map<String, String>): String =
        Gson().toJson(ebre)
}
