/*
 * Adapts the SDKAgent ad library to the BaseHandler contract. Lifecycle callbacks are forwarded to
 * SDKAgent, and ad checks, shows and hides map each AdType to the matching SDKAgent call under one
 * fixed page name. The companion init sets global SDKAgent options and registers InnerListener.
 * InnerListener turns each AdBase event into an AdInfo and passes it on to a HandlerAdListener. It
 * keeps a reward flag between a video's reward and close events, so the close callback can report
 * whether the reward was earned.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context
import android.view.Gravity

import com.ixtafen.easy.anno.AdPlatform
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.utils.Tools
import com.ralvodex.ads.model.AdBase
import com.ralvodex.sdk.AdListener
import com.ralvodex.sdk.SDKAgent

class QixunHandler : BaseHandler() {

    /**
     * Runs the base init, turns off automatic policy display and records the policy as accepted
     * before it starts ad loading for this activity.
     */
    override fun onInit(activity: Activity) {
        super.onInit(activity)
        SDKAgent.autoShowPolicy(false)
        SDKAgent.setPolicyResult(true)
        SDKAgent.onLoadAds(activity)
    }

    override fun onCreate(activity: Activity) {
        SDKAgent.onCreate(activity)
    }

    override fun onResume(activity: Activity) {
        SDKAgent.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        SDKAgent.onPause(activity)
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        SDKAgent.onDestroy(activity)
    }

    /**
     * Only interstitial, video and banner are checked, all against PAGE_TYPE; any other type
     * reports no ad.
     */
    override fun hasAd(adUnit: AdUnit): Boolean = when (adUnit.type) {
        AdType.INTERSTITIAL -> SDKAgent.hasInterstitial(PAGE_TYPE)
        AdType.VIDEO -> SDKAgent.hasVideo(PAGE_TYPE)
        AdType.BANNER -> SDKAgent.hasBanner(PAGE_TYPE)
        else -> false
    }

    /**
     * Left empty: ad loading is started only by onLoadAds in onInit.
     */
    override fun loadAd(adUnit: AdUnit, activity: Activity) {
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        // Types other than interstitial, video and banner are ignored.
        when (adUnit.type) {
            AdType.INTERSTITIAL -> SDKAgent.showInterstitial(PAGE_TYPE)
            AdType.VIDEO -> SDKAgent.showVideo(PAGE_TYPE)
            AdType.BANNER -> {
                // Banner gravity falls back to Gravity.BOTTOM and the vertical offset to 0f when
                // the unit does not set these parameters.
                SDKAgent.showBanner(
                    activity,
                    adUnit.getParameter(AdUnit.PARAMETER_BANNER_GRAVITY).getInt(Gravity.BOTTOM),
                    adUnit.getParameter(AdUnit.PARAMETER_BANNER_TRANSLATION_Y).getFloat(0f)
                )
            }
        }
    }

    /**
     * Only interstitial and banner can be hidden; video and other types do nothing here.
     */
    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        when (adUnit.type) {
            AdType.INTERSTITIAL -> SDKAgent.hideInterstitial(activity)
            AdType.BANNER -> SDKAgent.hideBanner(activity)
        }
    }

    /**
     * The activity argument is unused; the height comes from SDKAgent alone.
     */
    override fun getBannerHeight(activity: Activity): Int = SDKAgent.getAdmobBannerHeight()

    override fun getOnlineParam(key: String): String? {
        return SDKAgent.getOnlineParam(key)
    }

    companion object {
        /**
         * Shared page name passed to every hasAd and showAd call for interstitial and video, so
         * checks and shows refer to the same placement.
         */
        private const val PAGE_TYPE = "main"

        fun init(app: Context, listener: HandlerAdListener) {
            // 全面屏适配
            SDKAgent.setTransparentNavBar(true)
            // 设置首页是否展示插屏
            SDKAgent.setHomeShowInterstitial(false)
            // 使用unity3d广告
            if (Tools.containsClass("com.unity3d.ads.UnityAds")) {
                // Set only when the UnityAds class is present at runtime.
                SDKAgent.setUnityZoneId("rewardedVideo")
            }
            // 线上版本检测
            SDKAgent.setVersionCheckEnable(false)
            // 添加广告回调
            SDKAgent.setAdListener(InnerListener(listener))
        }

        /**
         * A null AdBase yields an empty AdInfo, so listeners never receive null. Otherwise the id
         * is copied, type and name are mapped through the AdType and AdPlatform helpers, and the
         * raw AdBase is kept in obj.
         */
        private fun toAdInfo(adBase: AdBase?): AdInfo {
            if (adBase == null) {
                return AdInfo()
            }
            return AdInfo().also {
                it.code = adBase.adId
                it.type = AdType.toQixunType(adBase.type)
                it.platform = AdPlatform.toQixunPlatform(adBase.name)
                it.obj = adBase
            }
        }

        private class InnerListener(private val listener: HandlerAdListener) : AdListener() {
            /**
             * Set by a video reward and read when the ad closes.
             */
            private var isRewarded = false
            override fun onAdLoadSucceeded(adBase: AdBase?) {
                listener.onAdLoaded(toAdInfo(adBase))
            }

            override fun onAdNoFound(adBase: AdBase?) {
                // A missing fill is reported as a load failure with a null error.
                listener.onAdLoadFail(toAdInfo(adBase), null)
            }

            override fun onAdError(adBase: AdBase?, msg: String?, exception: Exception?) {
                // For example, msg "timeout" and no exception give "msg:timeout,exception:null".
                listener.onAdError(toAdInfo(adBase), "msg:$msg,exception:${exception?.message}")
            }

            override fun onAdShow(ad: AdBase?) {
                listener.onAdShowed(toAdInfo(ad))
            }

            override fun onAdClicked(ad: AdBase?) {
                listener.onAdClick(toAdInfo(ad))
            }

            /**
             * Only a video reward sets the flag, but the listener is told about rewards of any
             * type.
             */
            override fun onRewarded(ad: AdBase?) {
                if (ad?.type == AdType.VIDEO) {
                    isRewarded = true
                }
                listener.onAdRewarded(toAdInfo(ad))
            }

            /**
             * Reports the current flag, then clears it on a video close. A rewarded video
             * therefore closes with true once, and the next video starts at false.
             */
            override fun onAdClosed(ad: AdBase?) {
                listener.onAdClose(toAdInfo(ad), isRewarded)
                if (ad?.type == AdType.VIDEO) {
                    isRewarded = false
                }
            }
        }
    }
}
