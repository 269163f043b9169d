/*
 * Application-side hooks. They supply a platform config, which may be null, and a completed level
 * that defaults to -1, and they receive AdInfo ad events through callbacks that do nothing by
 * default.
 */
package com.ixtafen.easy.imp

import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.SdkPlatformConfig

interface SDKEasyApplicationImp {

    fun onSdkPlatformConfig(): SdkPlatformConfig?

    fun getCompleteLevel(): Int = -1

    /**
     * 监听广告行为
     */
    fun onConfigInitSuccess() {}

    fun onAdLoad(adInfo: AdInfo) {}

    fun onAdShow(adInfo: AdInfo) {}

    fun onAdClose(adInfo: AdInfo, isRewarded: Boolean) {}

    fun onAdClick(adInfo: AdInfo) {}

    fun onAdRewarded(adInfo: AdInfo) {}
}
