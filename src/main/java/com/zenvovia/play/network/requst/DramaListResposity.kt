/*
 * Repository that exposes RetrofitClient as its service property, resolved on first access.
 */
package com.zenvovia.play.network.requst

import com.zenvovia.play.network.RetrofitClient

class DramaListResposity : BaseRepository() {

    val mService by lazy {
        RetrofitClient
    }
}
