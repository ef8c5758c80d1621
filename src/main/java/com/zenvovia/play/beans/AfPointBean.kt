/*
 * Mutable holder for a nullable revenue total, a count and a message.
 */
package com.zenvovia.play.beans

class AfPointBean(var allRevenue: Double?,var num: Int?,var pointMsg: String?)
