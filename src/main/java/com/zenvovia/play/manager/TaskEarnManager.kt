package com.zenvovia.play.manager

//签到
const val TASK_SIGN_IN = 10000

//开启通知权限
const val TASK_NOTIFY_PERMISSION = 10001

//完成广告播放
const val TASK_AD_DAILY = 10002

//完成观看视频1次
const val TASK_WATCH_VIDEO_1 = 10003

//每日看广告次数任务
const val TASK_ADTIMES_DAILY = 10004

//每日看剧阶段任务
const val TASK_WATCH_VIDEO_2 = 10005

/**
 * The stage tasks take consecutive ids after TASK_WATCH_VIDEO_2, one id per stage.
 */
const val TASK_WATCH_VIDEO_3 = 10006

const val TASK_WATCH_VIDEO_4 = 10007

const val TASK_WATCH_VIDEO_5 = 10008

const val TASK_WATCH_VIDEO_6 = 10009
