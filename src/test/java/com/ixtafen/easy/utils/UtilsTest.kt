/*
 * Checks the edge behavior of the library's helpers: LogUtil's debug switch and chunking,
 * registration and removal in SDKEasyMessage, and the click window of Tools. It also covers dp
 * conversion and class lookup, AdUnit parameter defaults, AnyValue casts and the exact-name
 * lookups of AdPlatform and AdType. Logs are read back through Robolectric's ShadowLog under the
 * library's tag.
 */
package com.ixtafen.easy.utils

import com.ixtafen.easy.SDKEasyMessage
import com.ixtafen.easy.anno.AdPlatform
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.info.AnyValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The library's helpers: the debug log, the messages, Tools, unit parameters, values and names.
 */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private fun logs() = ShadowLog.getLogsForTag("SDKEasyLog-0.9.11-t12").map { it.msg }

    @Test
    fun logIsSilentUntilDebugAndCutInto16KPieces() {
        LogUtil.setDebug(false)
        LogUtil.e("hidden")
        // While debug is off, even errors are dropped.
        assertEquals(listOf<String>(), logs())
        LogUtil.setDebug(true)
        LogUtil.i("x".repeat(40_000))
        // The log is split into 16384-character pieces: 40000 = 16384 + 16384 + 7232.
        assertEquals(listOf(16_384, 16_384, 7_232), logs().map { it.length })
    }

    @Test
    fun messagesReachEachRegistrationUntilRemoved() {
        val received = mutableListOf<String?>()
        val callback = object : SDKEasyMessage.MessageCallback {
            override fun callback(key: String, anyValue: AnyValue) {
                received += "$key=${anyValue.getString()}"
            }
        }
        val once = object : SDKEasyMessage.MessageCallback {
            override fun callback(key: String, anyValue: AnyValue) {
                received += "once"
                SDKEasyMessage.removeCallback(this)
            }
        }
        // With no registration for the key, the message is dropped.
        SDKEasyMessage.send("nobody", 1)
        SDKEasyMessage.registerCallback("stage", once)
        SDKEasyMessage.registerCallback("stage", callback)
        // A callback registered twice is called twice per send.
        SDKEasyMessage.registerCallback("stage", callback)
        SDKEasyMessage.send("stage", 2)
        // removeCallback drops only one registration, so "stage=3" still arrives once.
        SDKEasyMessage.removeCallback(callback)
        SDKEasyMessage.send("stage", 3)
        // Callbacks run in the order they were registered; once removes itself during the first
        // dispatch without disturbing the others.
        assertEquals(listOf("once", "stage=2", "stage=2", "stage=3"), received)
    }

    @Test
    fun clicksWithinTheWindowAreRefused() {
        assertFalse(Tools.cantOnClick(10_000))
        Thread.sleep(5)
        // Still inside the 10000 ms window, so the click is refused.
        assertTrue(Tools.cantOnClick(10_000))
        // The 5 ms sleep has already passed a 1 ms window, so the click is accepted.
        assertFalse(Tools.cantOnClick(1))
    }

    @Test
    fun dpAndPxRoundTrip() {
        val context = RuntimeEnvironment.getApplication()
        val density = context.resources.displayMetrics.density
        // The +0.5 stays in the float and is not rounded away.
        assertEquals(10 * density + 0.5f, Tools.dpToPx(context, 10f), 0.001f)
        assertEquals(10f, Tools.pxToDp(context, Tools.dpToPx(context, 10f)), 0.001f)
        assertTrue(Tools.containsClass("com.ixtafen.easy.SDKEasy"))
        assertFalse(Tools.containsClass("com.ixtafen.easy.Missing"))
    }

    @Test
    fun unitParametersFallBackToTheirDefault() {
        val unit = AdUnit()
        unit.setParameter(AdUnit.PARAMETER_BANNER_GRAVITY, "1.5")
        unit.setParameter(AdUnit.PARAMETER_BANNER_TRANSLATION_Y, "")
        // "1.5" is not an int, so getInt gives the default, 80, while getFloat reads 1.5.
        assertEquals(80, unit.getParameter(AdUnit.PARAMETER_BANNER_GRAVITY).getInt(80))
        assertEquals(1.5f, unit.getParameter(AdUnit.PARAMETER_BANNER_GRAVITY).getFloat(0f))
        assertEquals(2.0, unit.getParameter(AdUnit.PARAMETER_BANNER_TRANSLATION_Y).getDouble(2.0), 0.0)
        // A stored blank value comes back from getString, while getDouble falls back to its
        // default.
        assertEquals("", unit.getParameter(AdUnit.PARAMETER_BANNER_TRANSLATION_Y).getString("d"))
        assertEquals("d", unit.getParameter("missing").getString("d"))
    }

    @Test
    fun valuesCastWithoutConverting() {
        assertEquals(5, AnyValue(5).getInt())
        // A Long is not cast to an Int, so getInt gives 0; no conversion happens.
        assertEquals(0, AnyValue(5L).getInt())
        assertEquals(0L, AnyValue("5").getLong())
        assertNull(AnyValue(null).getString())
        assertEquals(listOf(1, 2), AnyValue("[1,2]").fromJson<List<Int>>())
        // Malformed JSON gives null instead of throwing.
        assertNull(AnyValue("[1,").fromJson<List<Int>>())
    }

    @Test
    fun platformAndTypeNamesAreExact() {
        assertEquals(AdPlatform.VUNGLE, AdPlatform.toQixunPlatform("nvungle"))
        // Names must match exactly: "AdMob" maps to UNKNOWN, and case matters, so "Video" maps to
        // UNKNOWN too.
        assertEquals(AdPlatform.UNKNOWN, AdPlatform.toQixunPlatform("AdMob"))
        assertEquals(AdType.VIDEO, AdType.toQixunType("video"))
        assertEquals(AdType.UNKNOWN, AdType.toQixunType("Video"))
    }
}
