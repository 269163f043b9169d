/*
 * Launches MyMainActivity, shows a video through SDKEasy and checks what reaches the game,
 * ignoring onVideoCheck lines: an onLTV line with the ad's id, type and network, then onAdShow and
 * onAdClose with code 3.
 */
package com.unity3d.player

import com.ixtafen.easy.SDKEasy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyMainActivityTest {
    @Test
    fun videoShownThroughSDKEasyReachesTheGame() {
        Robolectric.buildActivity(MyMainActivity::class.java).setup()
        idleMainLooper()
        val messages = gameMessages {
            assertTrue(SDKEasy.showAd("video"))
            idleMainLooper()
        }.filterNot { "onVideoCheck" in it }
        assertEquals(3, messages.size)
        // The number in the ad id counts the ads filled earlier, so only digits are required.
        assertTrue(messages[0], messages[0].matches(Regex("UnitySendMessage MyAdListener.onLTV\\(video_\\d+,video,admob,1\\)")))
        assertEquals("UnitySendMessage MyAdListener.onAdShow(3)", messages[1])
        assertEquals("UnitySendMessage MyAdListener.onAdClose(3)", messages[2])
    }
}
