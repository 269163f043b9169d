/*
 * Records AdsListener callbacks as short strings and checks, call by call, what UnityAdSdk.init
 * reports as the game id setting changes, then what a load and show of the rewarded placement
 * relay. Each init step clears the record, calls init and drains the main looper, so each
 * assertion sees only what that call and its posted work produced. The singleton config and
 * registry are filled once and then changed in place, so the assertions depend on running in this
 * order.
 */
package com.ralvodex.nads.ad.unity

import com.ralvodex.ads.model.AdBase
import com.ralvodex.nads.AdManager
import com.ralvodex.nads.ad.VideoAdAdapter
import com.ralvodex.nads.listener.AdsListener
import com.ralvodex.nads.service.AdConfigService
import com.unity3d.ads.UnityAds
import com.unity3d.player.MyMainActivity
import com.unity3d.player.idleMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * UnityAdSdk as the Qixun ad SDK drives it: initialization with its counted retries, then Unity
 * Ads' events relayed to the created adapter's listener.
 */
@RunWith(RobolectricTestRunner::class)
class UnityAdSdkTest {
    private val events = mutableListOf<String>()

    private inner class RecordingListener : AdsListener {
        override fun onAdInit(adBase: AdBase) { events += "init" }
        override fun onAdStartLoad(adBase: AdBase) { events += "startLoad" }
        override fun onAdLoadSucceeded(adBase: AdBase) { events += "loaded" }
        override fun onAdError(adBase: AdBase, msg: String?, exception: Exception?) { events += "error" }
        override fun onAdShow(adBase: AdBase) { events += "show" }
        override fun onAdClicked(adBase: AdBase) { events += "clicked" }
        override fun onRewarded(adBase: AdBase) { events += "rewarded" }
        override fun onAdClosed(adBase: AdBase) { events += "closed" }
    }

    @Test
    fun initRetriesThenRelaysARewardOnlyWhenNeeded() {
        val activity = Robolectric.buildActivity(MyMainActivity::class.java).setup().get()
        val adBase = AdBase().apply { adId = "unityads_rewardedVideo"; type = "video"; name = "unityads" }
        // The key is the hash of "unityadsrewardedVideo", the network name joined to the placement
        // id.
        AdConfigService.getInstance().adDatas_AdIds[("unityads" + "rewardedVideo").hashCode()] = adBase
        val listener = RecordingListener()
        val adapter = VideoAdAdapter().apply { needRewarded = true; adsListener = listener }
        AdManager.getInstance().putCreatedAdAdapter(adBase, adapter)
        // Uses the same adapter, adBase and listener on every call, so only the configured game id
        // and the count of earlier calls differ between steps.
        fun init(): List<String> {
            events.clear()
            UnityAdSdk.getInstance().init(adapter, adBase, "rewardedVideo", listener)
            idleMainLooper()
            return events.toList()
        }

        // No game id: an error; the next three calls only count, the fourth lets the one after retry.
        assertEquals(listOf("error"), init())
        repeat(4) { assertEquals(listOf("startLoad"), init()) }
        // UnityAds.initialize rejects this id, yet the expected list holds no "error", so the
        // refusal does not reach AdsListener during this call.
        AdConfigService.getInstance().unityGameId = "not-a-number"
        assertEquals(listOf("init", "startLoad"), init())
        // Unity refused that id, so the next call starts over with the numeric one.
        AdConfigService.getInstance().unityGameId = "1234567"
        // With a numeric id UnityAds initializes; the call after it expects only "startLoad", with
        // no second "init".
        assertEquals(listOf("init", "startLoad"), init())
        assertEquals(listOf("startLoad"), init())
        // The interstitial zone, initialized last, takes none of the rewarded zone's events.
        val interBase = AdBase().apply { adId = "unityads_interstitial"; type = "interstitial"; name = "unityads" }
        AdConfigService.getInstance().adDatas_AdIds[("unityads" + "interstitial").hashCode()] = interBase
        // This adapter leaves needRewarded false and shares the listener, so any event routed to
        // it would also land in events and break the final list.
        AdManager.getInstance().putCreatedAdAdapter(interBase, VideoAdAdapter().apply { adsListener = listener })
        // No idle follows and events is cleared next, so anything this call posts to the main
        // looper can still reach the final list.
        UnityAdSdk.getInstance().init(adapter, interBase, "interstitial", listener)

        events.clear()
        UnityAds.load("rewardedVideo")
        idleMainLooper()
        UnityAds.show(activity, "rewardedVideo")
        idleMainLooper()
        // Changed between the two shows; the expected second run has no "rewarded", so the reward
        // follows the adapter's flag at show time.
        adapter.needRewarded = false
        UnityAds.load("rewardedVideo")
        // Load and show are both posted before one idle and run in posting order, so the placement
        // is ready when show runs.
        UnityAds.show(activity, "rewardedVideo")
        idleMainLooper()
        assertEquals(listOf("loaded", "show", "rewarded", "closed", "loaded", "show", "closed"), events)
    }
}
