/*
 * Runs SDKEasy on MaxHandler with three application classes, chosen per test through @Config.
 * MaxApp has a coded unit of each type, EmptyCodeMaxApp has one interstitial unit without a code,
 * and UnknownPlatformApp sets the platform to UNKNOWN. MaxApp turns each callback it receives into
 * a line in events, so a test can compare the exact sequence of loads, shows, rewards and closes.
 * Each test builds the activity, and setup() runs it through resume.
 */
package com.ixtafen.easy.handler

import android.app.Application
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.anno.SdkPlatform
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.SdkPlatformConfig
import com.unity3d.player.MyMainActivity
import com.unity3d.player.idleMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * An app of SDKEasy on the MAX platform, with a coded unit of each type; it records its callbacks.
 */
open class MaxApp : Application(), SDKEasyApplicationImp {
    /**
     * Lines take the form "load <type> <code> <platform>", "show <type>", "rewarded <type>" or
     * "close <type> <isRewarded>".
     */
    val events = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()
        SDKEasy.setDebug(true)
        SDKEasy.init(this, this)
    }

    override fun onSdkPlatformConfig(): SdkPlatformConfig? = SdkPlatformConfig.toMaxSdk().apply {
        addAdUnit(AdType.INTERSTITIAL, "max-interstitial")
        addAdUnit(AdType.VIDEO, "max-video")
        addAdUnit(AdType.BANNER, "max-banner")
    }

    override fun onAdLoad(adInfo: AdInfo) {
        events += "load ${adInfo.type} ${adInfo.code} ${adInfo.platform}"
    }

    override fun onAdShow(adInfo: AdInfo) {
        events += "show ${adInfo.type}"
    }

    override fun onAdRewarded(adInfo: AdInfo) {
        events += "rewarded ${adInfo.type}"
    }

    override fun onAdClose(adInfo: AdInfo, isRewarded: Boolean) {
        events += "close ${adInfo.type} $isRewarded"
    }
}

class EmptyCodeMaxApp : MaxApp() {
    /**
     * The interstitial unit is added without a code.
     */
    override fun onSdkPlatformConfig(): SdkPlatformConfig? = SdkPlatformConfig.toMaxSdk().apply {
        addAdUnit(AdType.INTERSTITIAL)
    }
}

class UnknownPlatformApp : MaxApp() {
    /**
     * Keeps MaxApp's units but switches the platform to UNKNOWN.
     */
    override fun onSdkPlatformConfig(): SdkPlatformConfig? = super.onSdkPlatformConfig()!!.apply {
        sdkPlatform = SdkPlatform.UNKNOWN
    }
}

@RunWith(RobolectricTestRunner::class)
class MaxHandlerTest {
    /**
     * Built here but not started; startApp runs setup and then idles the main looper.
     */
    private val controller = Robolectric.buildActivity(MyMainActivity::class.java)

    private fun startApp(): MyMainActivity = controller.setup().get().also { idleMainLooper() }

    private fun show(adType: String) = SDKEasy.showAd(adType).also { idleMainLooper() }

    @Test
    @Config(application = MaxApp::class)
    fun loadsShowsAndClosesEachType() {
        val activity = startApp()
        val app = activity.application as MaxApp
        // One load per unit at start, expected in the order the units were added, with the
        // platform that toAdInfo sets.
        assertEquals(listOf(
            "load interstitial max-interstitial applovin",
            "load video max-video applovin",
            "load banner max-banner applovin"
        ), app.events)
        // Cleared, so only the show events are compared below.
        app.events.clear()

        assertTrue(show(AdType.VIDEO))
        assertTrue(show(AdType.INTERSTITIAL))
        assertTrue(show(AdType.BANNER))
        // The content's first child is the container from onCreateBanner, and its first child is
        // the MaxAdView that MaxUnit added.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val banner = container.getChildAt(0)
        assertTrue(banner is MaxAdView)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals((50 * activity.resources.displayMetrics.density + 0.5f).toInt(), SDKEasy.getBannerHeight())
        SDKEasy.hideAd(AdType.BANNER)
        idleMainLooper()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, SDKEasy.getBannerHeight())
        // The video reports its reward before its close, so the close carries true; the
        // interstitial and banner closes carry false.
        assertEquals(listOf(
            "show video", "rewarded video", "close video true",
            "show interstitial", "close interstitial false",
            "show banner", "close banner false"
        ), app.events)

        // Once shown, the video is not ready until it is loaded again.
        assertFalse(SDKEasy.hasAd(AdType.VIDEO))
        SDKEasy.loadAd(AdType.VIDEO)
        idleMainLooper()
        assertTrue(SDKEasy.hasAd(AdType.VIDEO))
        controller.destroy()
        // After destroy, the banner container is expected to be empty.
        assertEquals(0, container.childCount)
    }

    @Test
    @Config(application = EmptyCodeMaxApp::class)
    fun emptyCodeReportsALoadFailureAndShowsNothing() {
        val app = startApp().application as MaxApp
        assertFalse(show(AdType.INTERSTITIAL))
        // Load failures are only logged by SDKEasy, so the app receives no callbacks.
        assertEquals(listOf<String>(), app.events)
        val errors = ShadowLog.getLogsForTag("SDKEasyLog-0.9.11-t12").map { it.msg }
        // Two such load-failure lines are expected in the log.
        assertEquals(2, errors.count { it == "[onAdLoadFail]interstitial,:ad unit id is empty" })
    }

    @Test
    @Config(application = UnknownPlatformApp::class)
    fun unknownPlatformFallsBackToEmptyHandler() {
        val app = startApp().application as MaxApp
        // Nothing loads under the fallback, so nothing is ready, nothing shows and no callback
        // arrives.
        assertFalse(SDKEasy.hasAd(AdType.VIDEO))
        assertFalse(show(AdType.VIDEO))
        assertEquals(listOf<String>(), app.events)
    }
}
