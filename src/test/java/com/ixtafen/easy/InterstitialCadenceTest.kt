/*
 * Drives canShowIns through its three rules in turn on one running app, moving the main looper's
 * clock instead of waiting. Each block sets the previous rule back to zero through the ctrl
 * manager before it turns on the next, so only one rule decides each show.
 */
package com.ixtafen.easy

import android.os.Looper
import com.unity3d.player.MyMainActivity
import com.unity3d.player.idleMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * When an interstitial may follow the last one, a video and the game's stages, on the started app.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialCadenceTest {
    /**
     * Under Robolectric, idleFor advances the clock that SystemClock.elapsedRealtime reads and
     * runs any tasks due by then.
     */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Idling after each show delivers events the handler posts, so the show and close times are
     * stored before the next check.
     */
    private fun show(adType: String) = SDKEasy.showAd(adType).also { idleMainLooper() }

    @Test
    fun cdTimeThenResetAfVideoTimeThenStepAndOffset() {
        Robolectric.buildActivity(MyMainActivity::class.java).setup()
        idleMainLooper()
        // The manager wraps the config that canShow reads, so its setters apply from the next
        // showAd.
        val insCtrl = SDKEasy.getCtrlConfigManager().getInsCtrlManager()

        insCtrl.setCdTime(30)
        assertTrue(show("interstitial"))
        elapse(29)
        // 29 s after the show, 29000 is below 30000 and the interstitial is refused.
        assertFalse(show("interstitial"))
        elapse(1)
        // At exactly 30 s, 30000 is not below 30000, so it shows.
        assertTrue(show("interstitial"))

        insCtrl.setCdTime(0).setResetAfVideoTime(20)
        // cdTime is 0, so the earlier interstitial no longer counts; the video's close stores
        // lastVideoCloseTime.
        assertTrue(show("video"))
        elapse(19)
        // 19000 is below 20000, so it is refused.
        assertFalse(show("interstitial"))
        elapse(1)
        assertTrue(show("interstitial"))

        insCtrl.setResetAfVideoTime(0).setStep(2).setOffset(1)
        // No stage sent and MyApplication's getCompleteLevel() is -1: the stage is unknown.
        assertTrue(show("interstitial"))
        // With offset 1 and step 2: stage 0 is below the offset; stage 1 gives 0%2; stage 2 gives
        // 1%2; stage 3 gives 2%2.
        for ((stage, shows) in listOf(0 to false, 1 to true, 2 to false, 3 to true)) {
            // A stage from the message takes the place of getCompleteLevel from here on.
            SDKEasyMessage.send(SDKEasyMessage.MSG_SDKEASY_CTRL_STAGE_COUNT, stage)
            assertEquals("stage $stage", shows, show("interstitial"))
        }
    }
}
