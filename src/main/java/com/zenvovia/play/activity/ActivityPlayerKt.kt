/*
 * Holds an intent extra key constant whose value is the string drama.
 */
package com.zenvovia.play.activity

const val INTENT_PARAM_CODE = "drama"
