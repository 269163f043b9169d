/*
 * Parses ctrl sections with Gson into OLCtrlConfig and asks check whether this device passes. The
 * @Before sets a manufacturer, a brand and a model that differ from one another, and adds the same
 * user attribute twice. That lets the tests tell which Build field each key is matched against.
 * Each case changes keys on its own, so its result rests on the keys listed.
 */
package com.ixtafen.easy.info

import com.google.gson.Gson
import com.ixtafen.easy.utils.UserAttributeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import java.util.Locale

/**
 * The rules of a ctrl section of the online "SDKEasy" parameter, on a device whose brand is not
 * its maker, of the manifest's versionCode 1 on Android 35.
 */
@RunWith(RobolectricTestRunner::class)
class CtrlConfigTest {
    /**
     * Taken from the default locale, so the country cases match wherever the tests run.
     */
    private val country = Locale.getDefault().country

    @Before
    fun device() {
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setBrand("Redmi")
        ShadowBuild.setModel("M2101")
        UserAttributeUtil.addUserAtt("payer")
        // The attribute is added twice, and getAttStr still lists it once.
        UserAttributeUtil.addUserAtt("payer")
    }

    /**
     * The argument is wrapped as {"ctrl": ...} before parsing.
     */
    private fun allows(ctrl: String): Boolean = Gson().fromJson("""{"ctrl":$ctrl}""", OLCtrlConfig::class.java)
        .ctrl!!.check(RuntimeEnvironment.getApplication())

    @Test
    fun whiteListNeedsEveryKeyToMatch() {
        assertEquals("[\"payer\"]", UserAttributeUtil.getAttStr())
        // Every key matching lets the device through.
        assertTrue(allows("""{"whiteMap":{"userAtt":["payer"],"brand":["Xiaomi"],"model":["M2101"],"country":["$country"]}}"""))
        assertFalse(allows("""{"whiteMap":{"userAtt":["free"]}}"""))
        // The brand key is compared with the manufacturer, not with Build.BRAND, so the brand
        // value fails.
        assertFalse(allows("""{"whiteMap":{"brand":["Redmi"]}}"""))
        assertFalse(allows("""{"whiteMap":{"model":["M2102"]}}"""))
        // One key that does not match fails the list, even though the model matches.
        assertFalse(allows("""{"whiteMap":{"country":["ZZ"],"model":["M2101"]}}"""))
        // An unknown key and an empty list both let the device through.
        assertTrue(allows("""{"whiteMap":{"unknownKey":["x"],"model":[]}}"""))
    }

    @Test
    fun blackListBlocksOnAnyMatch() {
        // Nothing in the list matches, so the device is allowed.
        assertTrue(allows("""{"blackMap":{"userAtt":["free"],"brand":["Redmi"],"model":["M2102"],"country":["ZZ"]}}"""))
        assertFalse(allows("""{"blackMap":{"userAtt":["payer"]}}"""))
        assertFalse(allows("""{"blackMap":{"model":["M2101"]}}"""))
        assertFalse(allows("""{"blackMap":{"country":["$country"]}}"""))
    }

    @Test
    fun blackListBrandNamesTheMaker() {
        // Naming the manufacturer under brand blocks the device.
        assertFalse(allows("""{"blackMap":{"brand":["Xiaomi"]}}"""))
    }

    @Test
    fun appVerAndAndroidVerRanges() {
        // Both bounds count: versionCode 1 lies in [1,5], and API 35 in [35,35].
        assertTrue(allows("""{"appVer":[1,5],"androidVer":[35,35]}"""))
        assertFalse(allows("""{"appVer":[2,5]}"""))
        // Negative bounds act as a range the value must fall outside: [-1,-3] refuses versionCode
        // 1, and [-2,-3] allows it.
        assertFalse(allows("""{"appVer":[-1,-3]}"""))
        assertTrue(allows("""{"appVer":[-2,-3],"androidVer":[-21,-34]}"""))
        assertFalse(allows("""{"androidVer":[21,34]}"""))
        // [-30,-35] refuses API 35, while [-21,-34] above allows it.
        assertFalse(allows("""{"androidVer":[-30,-35]}"""))
    }
}
