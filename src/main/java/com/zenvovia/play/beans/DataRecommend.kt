/*
 * A Room entity stored in table tb_recommend and keyed by recomID; every column except sort has a
 * default, so sort must be passed.
 */
package com.zenvovia.play.beans

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows that keep the default key "none_-1" all share one primary key value.
 */
@Entity(tableName ="tb_recommend")
data class DataRecommend(
    @PrimaryKey
    var recomID:String="none_-1",//主键id
    @ColumnInfo
    var recomType:String="none",

    @ColumnInfo
    var id:String="-1",
    @ColumnInfo
    var title:String?=null,
    @ColumnInfo
    var des:String?=null,
    @ColumnInfo
    var cover:String?=null,
    @ColumnInfo
    var sort :Int

)
