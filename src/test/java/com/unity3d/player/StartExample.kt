package com.unity3d.player

import android.os.Looper
import com.ixtafen.easy.SDKEasy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the start: Robolectric creates MyApplication from the manifest, this launches
 * MyMainActivity, then makes a few of the game's calls. The UnityPlayer stand-in prints what the
 * game receives.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        Robolectric.buildActivity(MyMainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        println("showAd(video): " + SDKEasy.showAd("video"))
        shadowOf(Looper.getMainLooper()).idle()
        println("showAd(interstitial): " + SDKEasy.showAd("interstitial"))
        shadowOf(Looper.getMainLooper()).idle()
        println("showAd(banner): " + SDKEasy.showAd("banner"))
        shadowOf(Looper.getMainLooper()).idle()
        println("getBannerHeight(): " + SDKEasy.getBannerHeight())
        SDKEasy.hideAd("banner")
        println("hasAd(video): " + SDKEasy.hasAd("video"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
