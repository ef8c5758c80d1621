/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.zenvovia.play.manager

object CoinBoxManager {
}
