/*
 * Exercises SDKEasy's public calls against a fresh activity in each test. The control rules are
 * reset first, because SDKEasy is a singleton that keeps them from one test to the next. A typical
 * test shows an ad, idles the main looper so the handler's events arrive, then checks what the
 * rules allowed and what reached the game or the log.
 */
package com.ixtafen.easy

import android.os.Build
import com.google.gson.Gson
import com.ixtafen.easy.info.CtrlConfig
import com.ixtafen.easy.info.OLCtrlConfig
import com.ralvodex.sdk.SDKAgent
import com.unity3d.player.MyMainActivity
import com.unity3d.player.gameMessages
import com.unity3d.player.idleMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The game's calls of SDKEasy on the started app (MyApplication, then MyMainActivity), and the
 * control rules that showAd rests on.
 */
@RunWith(RobolectricTestRunner::class)
class SDKEasyTest {
    private lateinit var activity: MyMainActivity

    @Before
    fun start() {
        // SDKEasy outlives a test: its rules go back to the defaults. The clock stands still
        // here, so no past show holds one back; InterstitialCadenceTest moves it.
        CtrlConfig.getConfig().switch = true
        CtrlConfig.getConfig().ctrl = null
        SDKEasy.getCtrlConfigManager().apply {
            // All zeros turn off the cooldown, the wait after a video and the stage rule.
            getInsCtrlManager().setSwitch(true).setCdTime(0).setResetAfVideoTime(0).setStep(0).setOffset(0)
            getVideoCtrlManager().setSwitch(true)
            getBannerCtrlManager().setSwitch(true)
        }
        // Remove-ad goes off here; otherwise a true left by an earlier test would keep holding
        // back banners and interstitials.
        SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_CTRL_IS_REMOVE_AD, false)
        activity = Robolectric.buildActivity(MyMainActivity::class.java).setup().get()
        idleMainLooper()
    }

    private fun show(adType: String) = SDKEasy.showAd(adType).also { idleMainLooper() }

    @Test
    fun interstitialAndBannerReachTheGame() {
        // Collects what is sent toward the game while the block runs; containsAll ignores the
        // order and any other messages.
        val messages = gameMessages {
            assertTrue(show("interstitial"))
            assertTrue(show("banner"))
        }
        assertTrue(messages.containsAll(listOf(
            "UnitySendMessage MyAdListener.onAdShow(2)",
            "UnitySendMessage MyAdListener.onAdClose(2)",
            "UnitySendMessage MyAdListener.onAdShow(1)"
        )))
    }

    @Test
    fun hasAdHideAndBannerHeight() {
        assertTrue(SDKEasy.hasAd("video"))
        // No unit exists for "native".
        assertFalse(SDKEasy.hasAd("native"))
        assertTrue(show("banner"))
        // The banner height is 50dp, rounded like dpToPx; for example, density 1.5 gives 75.5,
        // which becomes 75.
        assertEquals((50 * activity.resources.displayMetrics.density + 0.5f).toInt(), SDKEasy.getBannerHeight())
        SDKEasy.hideAd("banner")
        assertEquals(0, SDKEasy.getBannerHeight())
    }

    @Test
    fun onlineParametersAndLogMessages() {
        SDKAgent.setOnlineParam("level_cap", "30")
        assertEquals("30", SDKEasy.getOnlineParam("level_cap"))
        // Only SDKEasyParameter takes a default; getOnlineParam returns null for a missing key.
        assertEquals("def", SDKEasyParameter.getString("missing", "def"))
        assertNull(SDKEasy.getOnlineParam("missing"))

        // Debug has to be on, since LogUtil is silent otherwise.
        SDKEasy.setDebug(true)
        SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_BASE_API_PRINT_LOG, "from the game")
        SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_BASE_API_GET_PARAMETER, "level_cap")
        val logs = ShadowLog.getLogsForTag("SDKEasyLog-0.9.11-t12").map { it.msg }
        assertTrue(logs.contains("from the game"))
        assertTrue(logs.contains("[getParameter]level_cap:30"))
    }

    @Test
    fun topSwitchAndCtrl() {
        // The top switch blocks even videos.
        CtrlConfig.getConfig().switch = false
        assertFalse(show("video"))
        CtrlConfig.getConfig().switch = true
        // A blackMap naming this device's model blocks every type.
        CtrlConfig.getConfig().ctrl =
            Gson().fromJson("""{"ctrl":{"blackMap":{"model":["${Build.MODEL}"]}}}""", OLCtrlConfig::class.java).ctrl
        assertFalse(show("video"))
        CtrlConfig.getConfig().ctrl = null
        assertTrue(show("video"))
    }

    @Test
    fun eachTypeHasItsOwnSwitch() {
        // Each switch affects only its own type; the following lines check that turning one off
        // leaves the others showing.
        SDKEasy.getCtrlConfigManager().getVideoCtrlManager().setSwitch(false)
        assertFalse(show("video"))
        assertTrue(show("interstitial"))
        SDKEasy.getCtrlConfigManager().getInsCtrlManager().setSwitch(false)
        assertFalse(show("interstitial"))
        assertTrue(show("banner"))
        SDKEasy.getCtrlConfigManager().getBannerCtrlManager().setSwitch(false)
        assertFalse(show("banner"))
    }

    @Test
    fun removeAdHidesTheBannerAndHoldsBackInterstitials() {
        assertTrue(show("banner"))
        // The message alone hides the showing banner, with no hideAd call.
        SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_CTRL_IS_REMOVE_AD, true)
        assertEquals(0, SDKEasy.getBannerHeight())
        assertFalse(show("banner"))
        assertFalse(show("interstitial"))
        // Videos ignore remove-ad.
        assertTrue(show("video"))
        SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_CTRL_IS_REMOVE_AD, false)
        // Turning remove-ad off lets interstitials through again.
        assertTrue(show("interstitial"))
    }
}
