/*
 * Gates ad display on online configuration. init reads the "SDKEasy" parameter as JSON, parses it
 * into OLCtrlConfig, and copies any sections present into one shared CtrlConfig held by the
 * companion. Callers then ask canShow on the whole config or on its interstitial, video or banner
 * section. Each of these checks its own switch first, then runs its Ctrl rules against the locale
 * country, manufacturer, model, user attributes, app version code and SDK level. A missing Ctrl
 * means there are no rules, so the answer is just the switch.
 */
package com.ixtafen.easy.info

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.ixtafen.easy.SDKEasyMessage
import com.ixtafen.easy.SDKEasyParameter
import com.ixtafen.easy.utils.LogUtil
import com.ixtafen.easy.utils.UserAttributeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * 在线控制管理
 */
@Keep
class CtrlConfig {
    internal var switch = true
    internal var ctrl: Ctrl? = null
    internal var insCtrl: InsCtrlConfig = InsCtrlConfig()
    internal var videoCtrl: VideoCtrlConfig = VideoCtrlConfig()
    internal var bannerCtrl: BannerCtrlConfig = BannerCtrlConfig()

    fun getInsCtrl() = insCtrl
    fun getVideoCtrl() = videoCtrl
    fun getBannerCtrl() = bannerCtrl

    /**
     * This is the outer gate; the section canShow methods below never call it, so a caller that
     * needs both gates must check each one.
     */
    fun canShow(context: Context): Boolean {
        if (!switch) return false
        return ctrl?.check(context) ?: true
    }

    @Keep
    inner class Ctrl {
        /**
         * Keys are the CTRL_MAP_* names; the device must match every listed key's array, and a
         * null or empty array skips that key.
         */
        val whiteMap: MutableMap<String, Array<String>>? = mutableMapOf()
        /**
         * Uses the same keys as whiteMap, but a match on any one key rejects.
         */
        val blackMap: MutableMap<String, Array<String>>? = mutableMapOf()
        /**
         * A two-element range of version codes; check explains how the signs pick an allowed or an
         * excluded range.
         */
        val appVer: IntArray? = intArrayOf(0, 0)
        val androidVer: IntArray? = intArrayOf(0, 0)//android版本
        /**
         * Runs the white list, black list, app version and SDK checks in that order and returns
         * false at the first failure; it returns true only when all of them pass.
         */
        fun check(context: Context): Boolean {
            val country = Locale.getDefault().country

            LogUtil.i("country:$country,brand:${Build.MANUFACTURER},model:${Build.MODEL},userAtt:${UserAttributeUtil.getAttStr()}")

            whiteMap?.let {
                if (it.isNotEmpty()) {
                    val iterator = it.keys.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = it[key]
                        if (value != null && value.isNotEmpty() && !ctrlCheckWhiteMap(key, value)) {
                            return false
                        }
                    }
                }
            }

            blackMap?.let {
                if (it.isNotEmpty()) {
                    val iterator = it.keys.iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = it[key]
                        if (value != null && value.isNotEmpty() && !ctrlCheckBlackMap(key, value)) {
                            return false
                        }
                    }
                }
            }

            appVer?.let {
                if (it.isNotEmpty()) {
                    // Reads the host app's own package to get its versionCode.
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    val v1 = it[0]
                    val v2 = it[1]
                    // When both values are non-negative they form an inclusive allowed range, e.g.
                    // [10, 20] passes codes 10 through 20 and rejects 9 or 21.
                    if (v1 >= 0 && v2 >= 0) {
                        if (packageInfo.versionCode < v1 || packageInfo.versionCode > v2) {
                            return false
                        }
                    } else {
                        // Otherwise the negated pair is an excluded range, e.g. [-10, -20] rejects
                        // codes 10 through 20 and passes all others.
                        if (packageInfo.versionCode >= -v1 && packageInfo.versionCode <= -v2) {
                            return false
                        }
                    }
                }
            }

            androidVer?.let {
                if (it.isNotEmpty()) {
                    val v1 = it[0]
                    val v2 = it[1]
                    val sdkInt = Build.VERSION.SDK_INT
                    // Uses the same sign scheme for SDK_INT, e.g. [21, 28] allows API 21 to 28,
                    // while [-21, -28] blocks exactly those levels.
                    if (v1 >= 0 && v2 >= 0) {
                        if (sdkInt < v1 || sdkInt > v2) {
                            return false
                        }
                    } else {
                        if (sdkInt >= -v1 && sdkInt <= -v2) {
                            return false
                        }
                    }
                }
            }

            return true
        }

        /**
         * Unknown keys pass. Matching is exact and case-sensitive.
         */
        private fun ctrlCheckWhiteMap(type: String, array: Array<String>): Boolean {
            when (type) {
                CTRL_MAP_USER_ATT -> {
                    if (!UserAttributeUtil.containUserAtt(array)) return false
                }
                CTRL_MAP_BRAND -> {
                    if (!array.contains(Build.MANUFACTURER)) return false
                }
                CTRL_MAP_MODEL -> {
                    if (!array.contains(Build.MODEL)) return false
                }
                CTRL_MAP_COUNTRY -> {
                    val country = Locale.getDefault().country
                    if (!array.contains(country)) return false
                }
            }
            return true
        }

        /**
         * Mirrors the white-list check: returns false when the device matches any value in the
         * array, and unknown keys pass here too.
         */
        private fun ctrlCheckBlackMap(type: String, array: Array<String>): Boolean {
            when (type) {
                CTRL_MAP_USER_ATT -> {
                    if (UserAttributeUtil.containUserAtt(array)) return false
                }
                CTRL_MAP_BRAND -> {
                    if (array.contains(Build.MANUFACTURER)) return false
                }
                CTRL_MAP_MODEL -> {
                    if (array.contains(Build.MODEL)) return false
                }
                CTRL_MAP_COUNTRY -> {
                    val country = Locale.getDefault().country
                    if (array.contains(country)) return false
                }
            }
            return true
        }
    }

    @Keep
    inner class VideoCtrlConfig {
        var switch = true
        /**
         * The private setter leaves this to Gson, which fills fields reflectively; left null,
         * canShow depends only on switch.
         */
        var ctrl: Ctrl? = null
            private set

        fun canShow(context: Context): Boolean {
            if (!switch) return false
            return ctrl?.check(context) ?: true
        }
    }

    @Keep
    inner class BannerCtrlConfig {
        var switch = true
        var ctrl: Ctrl? = null
            private set

        fun canShow(context: Context): Boolean {
            if (!switch) return false
            return ctrl?.check(context) ?: true
        }
    }

    @Keep
    inner class InsCtrlConfig {
        var switch = true
        var ctrl: Ctrl? = null
            private set
        var cdTime = 60
        var resetAfVideoTime = 0
        var step = 0
        var offset = 0

        fun canShow(context: Context): Boolean {
            if (!switch) return false
            return ctrl?.check(context) ?: true
        }
    }

    companion object {
        /**
         * Turns true only after a successful parse, so a missing or malformed parameter is tried
         * again on each init call.
         */
        private var isInit = false
        /**
         * A single shared instance; until init succeeds it holds the defaults, under which every
         * canShow returns true.
         */
        private var ctrlConfig = CtrlConfig()

        private const val CTRL_MAP_USER_ATT = "userAtt"
        private const val CTRL_MAP_BRAND = "brand"
        private const val CTRL_MAP_COUNTRY = "country"
        private const val CTRL_MAP_MODEL = "model"

        internal fun init(): CtrlConfig {
            if (!isInit) {
                try {
                    // A missing parameter gives null and skips the whole block.
                    SDKEasyParameter.getString("SDKEasy", null)?.let {
                        try {
                            // A parse failure becomes null here, so bad JSON leaves the defaults
                            // untouched and raises no exception.
                            Gson().fromJson<OLCtrlConfig>(it, object : TypeToken<OLCtrlConfig>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    }?.let {
                        // Only sections present in the JSON replace the current ones, and absent
                        // sections keep their earlier values.
                        it.ctrl?.let { ctrl -> ctrlConfig.ctrl = ctrl }
                        it.insCtrl?.let { insCtrl -> ctrlConfig.insCtrl = insCtrl }
                        it.videoCtrl?.let { videoCtrl -> ctrlConfig.videoCtrl = videoCtrl }
                        it.bannerCtrl?.let { bannerCtrl -> ctrlConfig.bannerCtrl = bannerCtrl }
                        // Always copied; if the JSON omits switch, OLCtrlConfig's initializer
                        // leaves it true.
                        ctrlConfig.switch = it.switch

                        isInit = true
                        LogUtil.i("Config Init Success!")
                        // The success message goes out once, because isInit blocks every later
                        // parse.
                        SDKEasyMessage.send(SDKEasyMessage.KEY_SDKEASY_CONFIG_INIT_SUCCESS, true)
                    }
                } catch (e: Exception) {
                    LogUtil.exception(e)
                }
            }
            return ctrlConfig
        }

        /**
         * Returns the shared instance without parsing, which gives the defaults if init has not
         * succeeded.
         */
        internal fun getConfig() = ctrlConfig
    }

}
