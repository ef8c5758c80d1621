package com.zenvovia.play.views

/**
 * Where one withdrawal condition stands in its check.
 */
enum class CheckState { UNCHECKED, CHECKING, CHECKED, CHECKERR }
