/*
 * Update settings: an on/off flag plus a minimum and maximum version code.
 */
package com.zenvovia.play.beans

/**
 * The defaults allow construction with no arguments, giving closed and both bounds 0.
 */
data class AppUpdateBean(val is_open:Boolean=false,val code_min:Int=0,val code_max:Int=0)
