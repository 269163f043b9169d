/*
 * Checks that the online "SDKEasy" parameter changes the rules only once it is valid JSON, and
 * only through a resume after it is set. A truncated value leaves the defaults and sends no
 * success message. A valid value, followed by a pause and resume, takes effect and sends
 * KEY_SDKEASY_CONFIG_INIT_SUCCESS once. A value set after that is ignored.
 */
package com.ixtafen.easy

import com.ixtafen.easy.info.AnyValue
import com.ixtafen.easy.info.CtrlConfig
import com.ralvodex.sdk.SDKAgent
import com.unity3d.player.MyMainActivity
import com.unity3d.player.idleMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The online parameter "SDKEasy", read on each resume of the started app until it parses.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineConfigTest {
    @Test
    fun parsedOnResumeOnce() {
        var initSuccess = 0
        // Registered before the activity starts, so it counts every success message from then on.
        SDKEasyMessage.registerCallback(SDKEasyMessage.KEY_SDKEASY_CONFIG_INIT_SUCCESS, object : SDKEasyMessage.MessageCallback {
            override fun callback(key: String, anyValue: AnyValue) {
                initSuccess++
            }
        })
        // This value is cut short and cannot parse.
        SDKAgent.setOnlineParam("SDKEasy", """{"videoCtrl":{"switch":false""")
        val controller = Robolectric.buildActivity(MyMainActivity::class.java).setup()
        idleMainLooper()
        assertEquals(0, initSuccess)
        // The defaults still let the video show.
        assertTrue(SDKEasy.showAd("video"))

        SDKAgent.setOnlineParam("SDKEasy", """{"videoCtrl":{"switch":false},"insCtrl":{"switch":true,"cdTime":5,"step":3}}""")
        // onResume calls CtrlConfig.init, which parses the new value.
        controller.pause().resume()
        assertEquals(1, initSuccess)
        assertFalse(SDKEasy.showAd("video"))
        // Parsed values show up in CtrlConfig.getConfig.
        assertEquals(3, CtrlConfig.getConfig().getInsCtrl().step)

        SDKAgent.setOnlineParam("SDKEasy", """{"switch":false}""")
        controller.pause().resume()
        // The count stays at 1 and the banner still shows, so the top switch false was never
        // applied: nothing is parsed again after a success.
        assertEquals(1, initSuccess)
        assertTrue(SDKEasy.showAd("banner"))
    }
}
