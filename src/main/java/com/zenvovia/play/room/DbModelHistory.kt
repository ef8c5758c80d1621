/*
 * Room entity for the tb_history table. Each row stores an item's code, type, cover, title, total
 * and current episode, playback position and a played-collections string, plus a spare backupStr
 * column.
 */
package com.zenvovia.play.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert. updateDate takes the clock time when the
 * object is constructed, not when it is saved.
 */
@Entity(tableName = "tb_history")
data class DbModelHistory(

    @ColumnInfo(name = "code")
    var code: String?,

    @ColumnInfo(name = "type")
    var type: Int,

    @ColumnInfo(name = "img_cover")
    var cover: String?,

    @ColumnInfo(name = "title_str")
    var titleStr: String?,

    @ColumnInfo(name = "total_ep")
    var totalEP: Int,

    @ColumnInfo(name = "current_ep")
    var currentEP: Int,

    @ColumnInfo(name = "current_play_time")
    var currentPlayTime: Int,

    @ColumnInfo(name = "played_collections")
    var playedCollections: String?,

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    @ColumnInfo(name = "update_date")
    var updateDate: Long = System.currentTimeMillis(),


    @ColumnInfo(name = "backup_str")
    var backupStr: String? = null
)
