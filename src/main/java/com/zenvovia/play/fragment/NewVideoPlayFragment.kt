/*
 * Hosts one episode for the player pager, in one of two ways. Type 1 embeds a child fragment built
 * from a drama found in the global list. Type 0 drives its own TextureView through a video engine
 * wrapper. The factory methods store the choice and its inputs in the arguments, and initView
 * reads them back inside a lifecycle coroutine, wires the chosen path, then registers one listener
 * on the shared VideoPlayControl. Playback needs both the prepared callback and the resumed state:
 * onPrePared checks isOnresume and onResume checks readiness, so whichever comes second starts
 * play.
 */
package com.zenvovia.play.fragment

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.NewBaseVBFragment
import com.zenvovia.play.databinding.NewVideoPlayfragmentBinding
import com.zenvovia.play.helper.TTEnginePlayWrapper
import com.zenvovia.play.helper.VideoPlayControl
import com.zenvovia.play.helper.VideoPlayListener
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.PangleFragmentBuilder
import com.zenvovia.play.viewmodel.NewVideoPLayViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

const val VIDEO_PLAY_VID = "video_play_vid"

const val VIDEO_PLAY_URL = "video_play_url"

const val VIDEO_COVER = "video_cover"

const val VIDEO_TYPE = "video_type"

const val VIDEO_EP_POSITION = "video_ep_position"

const val DRAMA_ID = "drama_id"

const val VIDEO_START_TIME = "video_start_time"

class NewVideoPlayFragment : NewBaseVBFragment<NewVideoPlayfragmentBinding, NewVideoPLayViewModel>() {

    private val TAG = "NewVideoPlayFragment"

    /**
     * Set in onResume and cleared in onPause. The prepared callback reads it, so a video that
     * finishes preparing while the fragment is in the background does not start on its own.
     */
    private var isOnresume: Boolean = false

    private var isPrepared: Boolean = false

    /**
     * Handed to whichever playback path is chosen (the engine wrapper or the built child
     * fragment), so pause, resume and release in the lifecycle callbacks all reach the same
     * player.
     */
    var videoPlayControl = VideoPlayControl()

    private var epValue = 1

    companion object {
        /**
         * Builds the type 1 variant. Only the episode position, drama id and start time are
         * stored; the drama itself is looked up again at view creation by matching its code
         * against the stored id.
         */
        fun newPangle(epPosition: Int, id: String, startTime : Int = 0): NewVideoPlayFragment {

            val bundle = Bundle()

            bundle.putInt(VIDEO_TYPE, 1)

            bundle.putInt(VIDEO_EP_POSITION, epPosition)

            bundle.putString(DRAMA_ID, id);

            bundle.putInt(VIDEO_START_TIME, startTime)

            val fragment = NewVideoPlayFragment()

            fragment.arguments = bundle

            return fragment
        }

        /**
         * Builds the type 0 variant, which plays the given vid and URL itself and shows the cover
         * image while loading. startTime defaults to 0.
         */
        fun newLocal(videoCover: String?, vid: String, play_url: String, epPosition: Int, id: String, startTime: Int = 0): NewVideoPlayFragment {

            val bundle = Bundle()

            bundle.putString(VIDEO_COVER, videoCover)

            bundle.putInt(VIDEO_TYPE, 0)

            bundle.putString(VIDEO_PLAY_VID, vid);

            bundle.putString(VIDEO_PLAY_URL, play_url)

            bundle.putInt(VIDEO_EP_POSITION, epPosition)

            bundle.putString(DRAMA_ID, id);

            bundle.putInt(VIDEO_START_TIME, startTime)

            val fragment = NewVideoPlayFragment()

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getViewModelClass(): Class<NewVideoPLayViewModel> {
        return NewVideoPLayViewModel::class.java
    }

    override fun inflateBinding(inflater: LayoutInflater): NewVideoPlayfragmentBinding {
        return NewVideoPlayfragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {

        lifecycleScope.launch {

            val cover = arguments?.getString(VIDEO_COVER) ?: ""

            // When arguments are null this is null and falls through to the branch that only logs.
            // A bundle without the key yields 0 and takes the local path.
            val type = arguments?.getInt(VIDEO_TYPE)

            val playUrl = arguments?.getString(VIDEO_PLAY_URL) ?: ""

            val vid = arguments?.getString(VIDEO_PLAY_VID) ?: ""

            // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when
            // arguments are null; a bundle without the key gives episode 0, and startTime likewise
            // gives 0.
            epValue = arguments?.getInt(VIDEO_EP_POSITION) ?: 1

            val dramaId = arguments?.getString(DRAMA_ID)

            val startTime = arguments?.getInt(VIDEO_START_TIME) ?: 0;

            if (type == 1) {
                // If no drama matches, the drama has no shortPlay, or the builder returns null,
                // the container stays empty and this fragment plays nothing.
                val drama = MyApp.mInstance.globalViewModel.dramas.firstOrNull { drama -> drama.fetchCode() == dramaId };

                drama?.shortPlay?.let { shortPlay ->
                    val buildEpFragment = PangleFragmentBuilder.buildFragment(shortPlay, epValue, startTime, videoPlayControl)
                    buildEpFragment?.let {
                        // commitAllowingStateLoss lets the replace go through even after state has
                        // been saved, at the cost of the transaction being lost if the fragment is
                        // later restored.
                        childFragmentManager.beginTransaction().replace(
                            R.id.pangle_play_content,
                            it,
                        ).commitAllowingStateLoss()
                    }
                }
            } else if (type == 0) {
                activity?.let {
                    binding.loadingPag.visibility = View.VISIBLE

                    binding.loadingPag.show()

                    ImageLoader.load(cover, binding.selfCover)

                    // The surface callbacks below reach the engine only through
                    // videoPlayControl.ttVideoEngine. If that is still null when the texture
                    // appears, the safe calls skip setSurface and prepare.
                    val ttEnginePlayWrapper = TTEnginePlayWrapper()

                    ttEnginePlayWrapper.init(it, vid, playUrl, startTime, videoPlayControl)

                    binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

                        private var playSurface: Surface? = null

                        // Each time the texture appears, the previous Surface is released and a
                        // new one wrapping the texture is handed to the engine. Preparation is
                        // then launched, and the prepared callback below hides the cover.
                        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                            playSurface?.release()
                            playSurface = Surface(surface)
                            videoPlayControl.ttVideoEngine?.setSurface(playSurface)

                            MainScope().launch {
                                videoPlayControl.ttVideoEngine?.prepare()
                            }
                        }

                        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                        }

                        // Returning true tells the TextureView it may release the SurfaceTexture
                        // itself. The wrapping Surface is released here so it does not outlive
                        // that texture.
                        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                            playSurface?.release()
                            playSurface = null
                            return true
                        }

                        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                        }
                    }
                }
            } else {
                Log.d(TAG, "no type support to play")
            }

            // Registered for both types after the branch, so the control shared with the built
            // child fragment reports through the same listener. Only onPrePared does any work.
            videoPlayControl.setVideoListener(object : VideoPlayListener {
                override fun onVideoPrepare() {
                }

                override fun onVideoPlay() {
                }

                override fun onVideoPause() {
                }

                override fun onProgress(current: Int, duration: Int) {
                }

                override fun onComplete() {
                }

                // Second half of the start handshake: hides the cover and loading view, then
                // starts only if the fragment is currently resumed. Otherwise onResume starts it
                // later.
                override fun onPrePared() {

                    isPrepared = true

                    binding.selfCover.visibility = View.GONE

                    binding.loadingPag.hide()

                    binding.loadingPag.visibility = View.GONE

                    if (isOnresume) {
                        videoPlayControl.startPlay()
                    }
                }

                override fun onPLayFail(string: String) {
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        isOnresume = false
        videoPlayControl.pausePlay()
    }

    override fun onResume() {
        super.onResume()
        isOnresume = true

        // Until preparation completes, isReadyForPlay is false and the engine's own play call is
        // used instead, when an engine exists.
        if (videoPlayControl.isReadyForPlay()) {
            videoPlayControl.startPlay()
        } else {
            videoPlayControl.ttVideoEngine?.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayControl.release()
    }
}
