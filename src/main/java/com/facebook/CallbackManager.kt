package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * Handles activity results forwarded from an Activity or Fragment.
 */
fun interface CallbackManager {
    /**
     * Call this function from the corresponding function in Activity or Fragment Class.
     *
     * @param requestCode  the request code of the result
     * @param resultCode   the result code
     * @param data         the result intent
     * @return true if the result was handled
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

    /**
     * Data class to hold the output from activity result.
     *
     * @property requestCode  the request code of the result
     * @property resultCode   the result code
     * @property data         the result intent
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )

    /**
     * The interface is a fun interface, so a lambda also works, but this gives the default
     * implementation.
     */
    object Factory {
        /**
         * Creates the default implementation of [CallbackManager].
         * @return an instance of [CallbackManager].
         */
        @JvmStatic
        fun create(): CallbackManager {
            // Each call builds a new CallbackManagerImpl, and nothing is cached here.
            return CallbackManagerImpl()
        }
    }
}
