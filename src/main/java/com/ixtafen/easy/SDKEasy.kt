/*
 * Sits between the game, the platform's ad handler and a set of control rules. init, from the
 * application, takes the platform config, builds the handler with the shared listener and
 * registers the message callback. It must run before onCreate, which builds the AdManager on that
 * handler, creates the banner and starts loading. The listener passes handler events to the
 * application and records when an interstitial showed and when a video closed. canShow and
 * canShowIns weigh those times, the stage and the remove-ad flag, and messages from the game set
 * the last two. Until onCreate stores the activity and the AdManager, the ad calls do nothing or
 * answer false, 0 or null.
 */
package com.ixtafen.easy

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.handler.BaseHandler
import com.ixtafen.easy.handler.EmptyHandler
import com.ixtafen.easy.imp.SDKEasyActivityImp
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.AnyValue
import com.ixtafen.easy.info.CtrlConfig
import com.ixtafen.easy.info.SdkPlatformConfig
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.manager.AdManager
import com.ixtafen.easy.utils.CtrlConfigManager
import com.ixtafen.easy.utils.LogUtil

/**
 * The library's entry point: the application's part (init) and the activity's part (onCreate and
 * the lifecycle), then the game's calls, which the control rules guard.
 */
object SDKEasy {
    /**
     * init replaces this with the application's config, or with a default one when the application
     * returns null.
     */
    internal var sdkPlatformConfig = SdkPlatformConfig()
    /**
     * Calls made before init reach this EmptyHandler; init swaps in the platform's handler.
     */
    internal var handler: BaseHandler = EmptyHandler()
    private var applicationImp: SDKEasyApplicationImp? = null
    private var activityImp: SDKEasyActivityImp? = null
    private var activity: Activity? = null
    private var adManager: AdManager? = null
    /**
     * True between onResume and onPause; videoCheck passes it on so the game knows whether the
     * activity was in front.
     */
    private var isInTop = false

    // 控制部分：关卡数、去广告、插屏与视频的时间
    private var stage: Int? = null
    /**
     * A message sets this flag; it holds back banners and interstitials but never videos.
     */
    private var isRemoveAd = false
    /**
     * Both hold elapsedRealtime milliseconds and are null until the first event, and canShowIns
     * skips a time check while its value is null.
     */
    private var lastInsShowTime: Long? = null
    private var lastVideoCloseTime: Long? = null

    /**
     * Receives every event the handler reports and decides what reaches the application, what is
     * only logged and what updates the control times.
     */
    private val listener = object : HandlerAdListener {
        override fun onAdLoaded(adInfo: AdInfo) {
            applicationImp?.onAdLoad(adInfo)
            // After a video loads, the activity hears whether one is ready.
            if (adInfo.type == AdType.VIDEO) videoCheck()
        }

        override fun onAdLoadFail(adInfo: AdInfo, msg: String?) {
            // Load, show and general errors are only logged and never reach the application.
            LogUtil.e("[onAdLoadFail]${adInfo.type},${adInfo.code}:$msg")
        }

        override fun onAdShowFail(adInfo: AdInfo, msg: String?) {
            LogUtil.e("[onAdShowFail]${adInfo.type},${adInfo.code}:$msg")
        }

        override fun onAdShowed(adInfo: AdInfo) {
            // The time is taken when the handler reports the show, not when showAd asks, so cdTime
            // counts from the moment the ad appeared.
            if (adInfo.type == AdType.INTERSTITIAL) lastInsShowTime = SystemClock.elapsedRealtime()
            applicationImp?.onAdShow(adInfo)
        }

        override fun onAdClick(adInfo: AdInfo) {
            applicationImp?.onAdClick(adInfo)
        }

        override fun onAdClose(adInfo: AdInfo, isRewarded: Boolean) {
            // Stored on close, so resetAfVideoTime counts from the end of the video, not its
            // start.
            if (adInfo.type == AdType.VIDEO) lastVideoCloseTime = SystemClock.elapsedRealtime()
            applicationImp?.onAdClose(adInfo, isRewarded)
            // After a close, the activity hears whether another video is ready; that can be false
            // until one reloads.
            if (adInfo.type == AdType.VIDEO) videoCheck()
        }

        override fun onAdError(adInfo: AdInfo, msg: String?) {
            LogUtil.e("[onAdError]${adInfo.type},${adInfo.code}:$msg")
        }

        override fun onAdRewarded(adInfo: AdInfo) {
            applicationImp?.onAdRewarded(adInfo)
        }
    }

    private val messageCallback = object : SDKEasyMessage.MessageCallback {
        override fun callback(key: String, anyValue: AnyValue) {
            // Only the five keys that init registers arrive here, and any other key is ignored.
            when (key) {
                SDKEasyMessage.KEY_SDKEASY_CONFIG_INIT_SUCCESS -> applicationImp?.onConfigInitSuccess()
                SDKEasyMessage.MSG_SDKEASY_BASE_API_PRINT_LOG -> LogUtil.i("${anyValue.getString()}")
                SDKEasyMessage.MSG_SDKEASY_BASE_API_GET_PARAMETER -> anyValue.getString()?.let {
                    // Logged as "[getParameter]key:value". The value comes from the online
                    // parameters, and a missing one prints as null.
                    LogUtil.i("[getParameter]$it:${SDKEasyParameter.getString(it, null)}")
                }
                SDKEasyMessage.MSG_SDKEASY_CTRL_STAGE_COUNT -> stage = anyValue.getInt()
                SDKEasyMessage.MSG_SDKEASY_CTRL_IS_REMOVE_AD -> {
                    // The value is read as a string, so only a text equal to "true", in any case,
                    // turns remove-ad on.
                    isRemoveAd = anyValue.getString().toBoolean()
                    // Turning it on hides the banner at once; turning it off does not show the
                    // banner again.
                    if (isRemoveAd) hideAd(AdType.BANNER)
                }
            }
        }
    }

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        LogUtil.setDebug(isDebug)
    }

    @JvmStatic
    fun init(application: Application, applicationImp: SDKEasyApplicationImp) {
        this.applicationImp = applicationImp
        sdkPlatformConfig = applicationImp.onSdkPlatformConfig() ?: SdkPlatformConfig()
        // The platform that initHandler returns, not the configured one, picks the handler class.
        val platform = BaseHandler.initHandler(application, sdkPlatformConfig.sdkPlatform, listener)
        handler = BaseHandler.createHandler(platform)
        listOf(
            SDKEasyMessage.KEY_SDKEASY_CONFIG_INIT_SUCCESS,
            SDKEasyMessage.MSG_SDKEASY_BASE_API_PRINT_LOG,
            SDKEasyMessage.MSG_SDKEASY_BASE_API_GET_PARAMETER,
            SDKEasyMessage.MSG_SDKEASY_CTRL_STAGE_COUNT,
            SDKEasyMessage.MSG_SDKEASY_CTRL_IS_REMOVE_AD
        ).forEach { SDKEasyMessage.registerCallback(it, messageCallback) }
        // The control config is read at start, and again on each onResume and in each canShow.
        CtrlConfig.init()
    }

    @JvmStatic
    fun onCreate(activity: Activity, activityImp: SDKEasyActivityImp) {
        this.activity = activity
        this.activityImp = activityImp
        // Each onCreate builds a new AdManager bound to the current handler, replacing any earlier
        // one.
        val adManager = AdManager(activity, handler)
        this.adManager = adManager
        handler.onCreate(activity)
        handler.onInit(activity)
        // The activity supplies the container that the handler's banner view goes into; loading
        // starts only after that.
        handler.onCreateBanner(activityImp.onCreateBanner(), activity)
        adManager.loadAd(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        isInTop = true
        handler.onResume(activity)
        // Reading it again on resume lets an online value that failed to parse earlier be picked
        // up later.
        CtrlConfig.init()
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        isInTop = false
        handler.onPause(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        handler.onDestroy(activity)
    }

    @JvmStatic
    fun hasAd(adType: String): Boolean = adManager?.hasAd(adType) ?: false

    @JvmStatic
    fun loadAd(adType: String) {
        activity?.let { adManager?.loadAd(adType, it) }
    }

    /**
     * Shows only what the control rules allow; false when nothing was shown.
     */
    @JvmStatic
    fun showAd(adType: String): Boolean {
        val activity = activity ?: return false
        val adManager = adManager ?: return false
        // canShow runs first and short-circuits, so a refused type never reaches the AdManager.
        return canShow(adType, activity) && adManager.showAd(adType, activity)
    }

    @JvmStatic
    fun hideAd(adType: String) {
        activity?.let { adManager?.hideAd(adType, it) }
    }

    @JvmStatic
    fun getBannerHeight(): Int = adManager?.getBannerHeight() ?: 0

    @JvmStatic
    fun getOnlineParam(key: String): String? = adManager?.getOnlineParam(key)

    @JvmStatic
    fun getCtrlConfigManager() = CtrlConfigManager(CtrlConfig.getConfig())

    private fun videoCheck() {
        // For example, a video that loads while the app is paused gives (false, true).
        activityImp?.onVideoCheck(isInTop, hasAd(AdType.VIDEO))
    }

    private fun canShow(adType: String, activity: Activity): Boolean {
        // The top switch and its ctrl rules gate every type before the per-type checks below;
        // types other than these three pass once the top rules allow.
        val config = CtrlConfig.init()
        if (!config.canShow(activity)) return false
        return when (adType) {
            AdType.VIDEO -> config.getVideoCtrl().canShow(activity)
            AdType.BANNER -> !isRemoveAd && config.getBannerCtrl().canShow(activity)
            // Interstitials also face the time and stage rules in canShowIns.
            AdType.INTERSTITIAL -> !isRemoveAd && canShowIns(config.getInsCtrl(), activity)
            else -> true
        }
    }

    /**
     * An interstitial waits cdTime seconds after the last one and resetAfVideoTime seconds after
     * the last video; with a step, only stages offset, offset + step, ... show one.
     */
    private fun canShowIns(insCtrl: CtrlConfig.InsCtrlConfig, activity: Activity): Boolean {
        if (!insCtrl.canShow(activity)) return false
        val now = SystemClock.elapsedRealtime()
        // With cdTime 30 and a last show at 100000 ms: at 129000 the gap of 29000 is below 30000
        // and is refused; at 130000 it passes.
        if (lastInsShowTime?.let { now - it < insCtrl.cdTime * 1000L } == true) return false
        if (lastVideoCloseTime?.let { now - it < insCtrl.resetAfVideoTime * 1000L } == true) return false
        // The order is the stage from the message, then the application's completed level, then
        // -1.
        val stage = stage ?: applicationImp?.getCompleteLevel() ?: -1
        // A step of 0 or an unknown (negative) stage skips the stage rule, so the interstitial is
        // allowed.
        if (insCtrl.step > 0 && stage >= 0) {
            // With offset 1 and step 2: stage 0 is below the offset and refused; 1 and 3 give a
            // remainder of 0 and show; 2 gives (2-1)%2=1 and is refused.
            return stage >= insCtrl.offset && (stage - insCtrl.offset) % insCtrl.step == 0
        }
        return true
    }
}
