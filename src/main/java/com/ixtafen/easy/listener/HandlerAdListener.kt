/*
 * Receives ad lifecycle callbacks, each with the AdInfo concerned; failure and error callbacks add
 * an optional message, and close reports whether a reward was earned.
 */
package com.ixtafen.easy.listener

import com.ixtafen.easy.info.AdInfo

interface HandlerAdListener {
    fun onAdLoaded(adInfo: AdInfo)
    fun onAdLoadFail(adInfo: AdInfo,msg: String?)
    fun onAdShowFail(adInfo: AdInfo,msg: String?)
    fun onAdShowed(adInfo: AdInfo)
    fun onAdClick(adInfo: AdInfo)
    fun onAdClose(adInfo: AdInfo, isRewarded: Boolean)
    fun onAdError(adInfo: AdInfo, msg: String?)
    fun onAdRewarded(adInfo: AdInfo)
}
