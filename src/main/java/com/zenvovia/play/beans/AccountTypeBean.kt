package com.zenvovia.play.beans

/**
 * An account type that can be bound: its shown name and its type code.
 */
data class AccountTypeBean(val name: String, val type: String)
