/*
 * Manager-level ad API keyed by an ad type string instead of an AdUnit; showAd returns a Boolean
 * result.
 */
package com.ixtafen.easy.imp

import android.app.Activity

interface AdManageImp {

    fun hasAd(adType: String): Boolean

    fun loadAd(adType: String, activity: Activity)

    fun showAd(adType: String, activity: Activity): Boolean

    fun hideAd(adType: String, activity: Activity)

    fun getBannerHeight(): Int

    fun getOnlineParam(key: String): String?
}
