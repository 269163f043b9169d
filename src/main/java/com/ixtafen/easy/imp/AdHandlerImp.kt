/*
 * Contract a platform handler fulfils: activity lifecycle hooks plus per-AdUnit check, load, show
 * and hide. onInit, getOnlineParam and getBannerHeight default to a no-op, null and 0.
 */
package com.ixtafen.easy.imp

import android.app.Activity

import com.ixtafen.easy.info.AdUnit

interface AdHandlerImp {

    fun onCreate(activity: Activity)

    fun onResume(activity: Activity)

    fun onInit(activity: Activity) {}

    fun onPause(activity: Activity)

    fun onDestroy(activity: Activity)

    fun hasAd(adUnit: AdUnit): Boolean

    fun loadAd(adUnit: AdUnit, activity: Activity)

    fun showAd(adUnit: AdUnit, activity: Activity)

    fun hideAd(adUnit: AdUnit, activity: Activity)

    fun getOnlineParam(key: String): String? = null

    fun getBannerHeight(activity: Activity): Int = 0
}
