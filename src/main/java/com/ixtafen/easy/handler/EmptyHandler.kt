/*
 * Fallback handler used for any platform other than QIXUN or MAX: each lifecycle and ad call only
 * logs an error.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.utils.LogUtil

class EmptyHandler: BaseHandler() {
    override fun onCreate(activity: Activity) {
        LogUtil.e("[onCreate]Empty Handler")
    }

    override fun onResume(activity: Activity) {
        LogUtil.e("[onResume]Empty Handler")
    }

    override fun onPause(activity: Activity) {
        LogUtil.e("[onPause]Empty Handler")
    }

    override fun onDestroy(activity: Activity) {
        // Required by @CallSuper so the banner container is still cleared.
        super.onDestroy(activity)
        LogUtil.e("[onDestroy]Empty Handler")
    }

    /**
     * Always false, so no ad is ever reported as ready through this handler.
     */
    override fun hasAd(adUnit: AdUnit): Boolean {
        LogUtil.e("[hasAd]Empty Handler")
        return false
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[showAd]Empty Handler")
    }

    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[hideAd]Empty Handler")
    }

    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        LogUtil.e("[loadAd]Empty Handler")
    }
}
