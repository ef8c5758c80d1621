/*
 * One earn task's id, reward, texts and progress; the second constructor sets current to 0 and
 * passes isFinish on as state.
 */
package com.zenvovia.play.manager

data class TaskEarnBean(
    var taskId : Int ,
    var money : Double ,
    var title : String,
    var desc : String,
    var  current : Int = 0,
    var total : Int = 0,
    var state : Int = 0  //0 进行中 1 已完成 2 已领取
) {
    constructor(taskId: Int, reward: Double, title: String, des: String, isFinish: Int, total: Int) :
            this(taskId, reward, title, des, 0, total, isFinish)
}
