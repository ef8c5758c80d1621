/*
 * Immutable row model: method id, icon resource and selected flag.
 */
package com.zenvovia.play.views.dialog

import com.zenvovia.play.R

data class SelectDrawalBean(
    val name: String = "pay_amazon",
    val icon: Int = R.drawable.pay_amazon,
    val isSelect: Boolean = false
)
