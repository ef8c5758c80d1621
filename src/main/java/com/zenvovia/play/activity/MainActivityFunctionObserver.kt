/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode follow the wrapped function, so
 * two wrappers around the same function object count as the same observer.
 */
package com.zenvovia.play.activity

import androidx.lifecycle.Observer

class MainActivityFunctionObserver<T>(
    private val function: (t: T) -> Unit
) : Observer<T> {

    override fun equals(other: Any?): Boolean {
        if (other is MainActivityFunctionObserver<*>) {
            return this.function == other.function
        }
        return false
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
