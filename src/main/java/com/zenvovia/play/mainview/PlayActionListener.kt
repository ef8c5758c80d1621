/*
 * Ad event callbacks; click and reward have empty defaults, so implementers may leave them out.
 */
package com.zenvovia.play.mainview

interface PlayActionListener {

    fun onAdImpression(playShowInfo: PlayShowInfo)
    fun onAdClosed(closeReason:String?=null)

    fun onAdClicked(playShowInfo: PlayShowInfo){

    }

    fun onRewarded(){


    }
}
