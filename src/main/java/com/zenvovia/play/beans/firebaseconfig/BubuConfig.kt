/*
 * Holds eleven nullable settings: three booleans, six integers and two string-to-string maps, none
 * with a default value.
 */
package com.zenvovia.play.beans.firebaseconfig

/**
 * Because every field is nullable, each reader must pick its own fallback when a value is null.
 */
data class BubuConfig(val switch_mg: Boolean?,
                      val p_int_switch: Boolean?,
                      val p_aoa_switch: Boolean?,
                      val cache_time: Int?,
                      val int_timeout: Int?,
                      val a_seq: Int?,
                      val a_times: Int?,
                      val disable_time: Int?,
                      val p_price_low: Int?,
                      val ifq: Map<String,String>?,
                      val afq: Map<String,String>?)
