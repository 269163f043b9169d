/*
 * Runs one rewarded-video placement through UnityAdSdk.init, UnityAds.load and UnityAds.show
 * against the shared config and adapter registry, seeded first. It drains the main looper after
 * each step so that posted callbacks reach the listener before the next call. It asserts nothing:
 * the order of the printed lines is the result.
 */
package com.ralvodex.nads.ad.unity

import android.os.Looper
import com.ralvodex.ads.model.AdBase
import com.ralvodex.nads.AdManager
import com.ralvodex.nads.ad.VideoAdAdapter
import com.ralvodex.nads.listener.AdsListener
import com.ralvodex.nads.service.AdConfigService
import com.unity3d.ads.UnityAds
import com.unity3d.player.MyMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Qixun ad SDK's part: it configures a rewarded video of Unity Ads, creates its adapter and
 * calls UnityAdSdk, which drives the Unity Ads stand-in. Each AdsListener event is printed.
 */
@RunWith(RobolectricTestRunner::class)
class UnityAdSdkExample {
    @Test
    fun rewardedVideo() {
        // setup() takes the activity through create, start and resume; here it serves only as the
        // argument to UnityAds.show.
        val activity = Robolectric.buildActivity(MyMainActivity::class.java).setup().get()
        val adBase = AdBase().apply { adId = "unityads_rewardedVideo"; type = "video"; name = "unityads"; page = "main" }
        // The config map is keyed by the hash of the network name joined to the placement id, here
        // "unityadsrewardedVideo".hashCode().
        AdConfigService.getInstance().adDatas_AdIds[("unityads" + "rewardedVideo").hashCode()] = adBase
        // Digits only, which UnityAds.initialize requires; any other id makes it fail with
        // INVALID_ARGUMENT.
        AdConfigService.getInstance().unityGameId = "1234567"
        val listener = PrintingListener()
        val adapter = VideoAdAdapter().apply { needRewarded = true; adsListener = listener }
        // AdBase defines no equals or hashCode, so the registry finds this adapter only through
        // this same adBase object.
        AdManager.getInstance().putCreatedAdAdapter(adBase, adapter)

        UnityAdSdk.getInstance().init(adapter, adBase, "rewardedVideo", listener)
        // Runs the posted initialization and its callbacks before load is called.
        shadowOf(Looper.getMainLooper()).idle()
        UnityAds.load("rewardedVideo")
        shadowOf(Looper.getMainLooper()).idle()
        // show plays only a placement that load marked ready, and it consumes that mark, so a
        // second show without a load would give SHOW_ERROR.
        UnityAds.show(activity, "rewardedVideo")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Prints every callback with the ad id, except onAdError, which prints its message.
     */
    private class PrintingListener : AdsListener {
        override fun onAdInit(adBase: AdBase) = println("AdsListener.onAdInit ${adBase.adId}")
        override fun onAdStartLoad(adBase: AdBase) = println("AdsListener.onAdStartLoad ${adBase.adId}")
        override fun onAdLoadSucceeded(adBase: AdBase) = println("AdsListener.onAdLoadSucceeded ${adBase.adId}")
        override fun onAdError(adBase: AdBase, msg: String?, exception: Exception?) = println("AdsListener.onAdError $msg")
        override fun onAdShow(adBase: AdBase) = println("AdsListener.onAdShow ${adBase.adId}")
        override fun onAdClicked(adBase: AdBase) = println("AdsListener.onAdClicked ${adBase.adId}")
        override fun onRewarded(adBase: AdBase) = println("AdsListener.onRewarded ${adBase.adId}")
        override fun onAdClosed(adBase: AdBase) = println("AdsListener.onAdClosed ${adBase.adId}")
    }
}
