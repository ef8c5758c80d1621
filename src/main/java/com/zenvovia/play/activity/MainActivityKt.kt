/*
 * Lets a fragment ask its MainActivity host to go back, returning false when it is detached or
 * hosted by another activity.
 */
package com.zenvovia.play.activity

import androidx.fragment.app.Fragment

fun Fragment.navigateToPreviousFragment(value: Int? = null, adPosition: String): Boolean {
    return (activity as? MainActivity)?.navigateToPreviousFragment(value, adPosition) ?: false
}
