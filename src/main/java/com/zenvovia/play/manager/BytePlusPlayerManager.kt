/*
 * Wraps the TTVideoEngine player: init sets up the SDK environment with a disk cache, and the
 * other functions act on an engine the caller creates and owns. setUrl and preload build the same
 * kind of DirectUrlSource, keyed in the cache by the URL's MD5, so data preloaded for a URL can be
 * found again when that URL is played. Each per-engine wrapper accepts a null engine and then does
 * nothing or returns false or 0. The object itself holds no state.
 */
package com.zenvovia.play.manager

import android.content.Context
import android.text.TextUtils
import com.pandora.common.env.Env
import com.pandora.common.env.config.Config
import com.pandora.common.env.config.VodConfig
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.PreloaderURLItem
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.source.DirectUrlSource
import java.io.File

object BytePlusPlayerManager {

    fun init(context: Context){
        // The folder is created first so the path handed to VodConfig exists.
        val byteVideoCacheDir = File(context.cacheDir, "byte_video_cache")
        if (!byteVideoCacheDir.exists()){
            byteVideoCacheDir.mkdirs()
        }
        val vodConfig = VodConfig.Builder(context)
                .setCacheDirPath(byteVideoCacheDir.absolutePath)
                .setMaxCacheSize(300 * 1024 * 1024) // 设置最大缓存大小为300MB
                .build()

        val config = Config.Builder()
                .setApplicationContext(context)
                .setAppID("YOUR_BYTEPLUS_APP_ID")
                .setAppName("Your app name")
                .setAppVersion("2.2.0")
                .setAppChannel("googleplay")
                .setLicenseUri("assets:///license/vod_r.lic")
                .setVodConfig(vodConfig)
                .build()
        Env.init(config)
    }

    /**
     * Returns without touching the engine when the URL is null or empty. The vid is the caller's
     * id while the cache key comes from the URL, so two ids with the same URL share cached data.
     */
    fun setUrl(ttVideoEngine: TTVideoEngine?, videoUrl: String?, id: String){
        if (videoUrl.isNullOrEmpty()) return
        val videoId = TTVideoEngine.computeMD5(videoUrl)
        val directUrlSource = DirectUrlSource.Builder()
                .setVid(id)
                .addItem(
                        DirectUrlSource.UrlItem.Builder()
                                .setUrl(videoUrl)
                                .setCacheKey(videoId)
                                .build()
                )
                .build()
        ttVideoEngine?.strategySource = directUrlSource
        // 按选项编号设置播放器参数
        ttVideoEngine?.setIntOption(12, 10)
        ttVideoEngine?.setIntOption(184, 0)
        ttVideoEngine?.setIntOption(28, 0)
        ttVideoEngine?.setIntOption(602, 1000)
    }

    /**
     * The cache key is derived exactly as in setUrl, so a later setUrl with the same URL can reuse
     * what this task loads; priority goes to PreloaderURLItem unchanged.
     */
    fun preload(videoUrl: String?, id: String, priority: Long, ttVideoEngine: TTVideoEngine?){
        if (videoUrl.isNullOrEmpty()) return

        val videoId = TTVideoEngine.computeMD5(videoUrl)
        val directUrlSource = DirectUrlSource.Builder()
                .setVid(id)
                .addItem(
                        DirectUrlSource.UrlItem.Builder()
                                .setUrl(videoUrl)
                                .setCacheKey(videoId)
                                .build()
                ).build()

        val item = PreloaderURLItem(directUrlSource, priority)

        item.setCallBackListener {
        }
        // The task is added through the static TTVideoEngine API rather than through a particular
        // engine instance.
        TTVideoEngine.addTask(item)
    }

    fun setStartPlayTime(ttVideoEngine: TTVideoEngine?, time: Int){
        ttVideoEngine?.startTime = time
    }

    fun play(ttVideoEngine: TTVideoEngine?){
        ttVideoEngine?.play()
    }

    /**
     * Uses isStarted, and a null engine counts as not playing.
     */
    fun isPlaying(ttVideoEngine: TTVideoEngine?): Boolean{
        return ttVideoEngine?.isStarted?:false
    }

    fun pause(ttVideoEngine: TTVideoEngine?){
        ttVideoEngine?.pause()
    }

    fun release(ttVideoEngine: TTVideoEngine?){
        ttVideoEngine?.release()
    }

    const val TAG = "BytePlusPlayerManager"
    /**
     * clearSource defaults to true and is passed straight to clearAllCaches, a static call that is
     * not tied to any single engine.
     */
    fun clearCache(clearSource: Boolean = true) {
        TTVideoEngine.clearAllCaches(clearSource)
    }
    /**
     * onSuccess is called once the seek completes, whether the reported success flag is true or
     * false.
     */
    fun seekTo(ttVideoEngine: TTVideoEngine?, time: Int, onSuccess: (()->Unit)? = null){
        ttVideoEngine?.seekTo(time, object : SeekCompletionListener {
            override fun onCompletion(success: Boolean) {
                onSuccess?.let {
                    it()
                }
            }

        })
        ttVideoEngine?.setVideoEngineInfoListener {
            if (TextUtils.equals(it.key, "renderSeekComplete")) {
            }
        }
    }

    /**
     * Duration, position and loaded progress all fall back to 0 when there is no engine.
     */
    fun getDuration(ttVideoEngine: TTVideoEngine?): Int{
        return ttVideoEngine?.duration?: 0
    }

    fun getCurrentPlayPosition(ttVideoEngine: TTVideoEngine?): Int{
        return ttVideoEngine?.currentPlaybackTime?: 0
    }

    fun getCacheProgress(ttVideoEngine: TTVideoEngine?): Int{
        return ttVideoEngine?.loadedProgress?: 0
    }

    /**
     * Assigning the property replaces any callback set earlier on this engine.
     */
    fun setVideoCallback(ttVideoEngine: TTVideoEngine?, callback: VideoEngineCallback){
        ttVideoEngine?.videoEngineCallback = callback
    }
}
