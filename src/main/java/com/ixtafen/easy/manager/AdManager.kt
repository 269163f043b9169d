/*
 * Routes ad requests by type to the handler, acting on every unit registered under that type in
 * the global SDKEasy platform config. Each type-level call passes a per-unit callback to
 * assignAdUnit, so a type with no units does nothing and yields false. Showing starts a load for
 * units with no ad ready, and loading skips units that already have one.
 */
package com.ixtafen.easy.manager

import android.app.Activity
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.handler.BaseHandler
import com.ixtafen.easy.imp.AdManageImp
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.utils.LogUtil

class AdManager(
    private val activity: Activity,
    private val adHandler: BaseHandler
) :AdManageImp {
    override fun hasAd(adType: String): Boolean {
        return assignAdUnit(adType){adHandler.hasAd(it)}
    }

    /**
     * Returns true if at least one unit of the type was shown; units without an ad are sent to
     * load instead.
     */
    override fun showAd(adType: String, activity: Activity): Boolean {
        return assignAdUnit(adType){
            if (adHandler.hasAd(it)) {
                adHandler.showAd(it, activity)
                true
            } else {
                adHandler.loadAd(it, activity)
                false
            }
        }
    }

    override fun hideAd(adType: String,activity: Activity) {
        assignAdUnit(adType){
            adHandler.hideAd(it, activity)
            false
        }
    }

    override fun loadAd(adType: String, activity: Activity) {
        assignAdUnit(adType){
            if(!adHandler.hasAd(it)){
                LogUtil.i("[loadAd]:${adType},${it.code}")
                adHandler.loadAd(it, activity)
                true
            }else{
                false
            }
        }
    }

    /**
     * Uses the activity given at construction, not one passed per call.
     */
    override fun getBannerHeight(): Int {
        return adHandler.getBannerHeight(activity)
    }

    override fun getOnlineParam(key: String): String? {
        return adHandler.getOnlineParam(key)
    }

    /**
     * Ignores type and loads every registered unit that has no ad ready.
     */
    fun loadAd(activity: Activity){
        LogUtil.i("[loadAd]:all")
        SDKEasy.sdkPlatformConfig.allUnit {
            if(!adHandler.hasAd(it)){
                adHandler.loadAd(it,activity)
            }
        }
    }

    // 对该类型的每个广告位执行function，任一返回true则结果为true
    private fun assignAdUnit(adType: String,function:(AdUnit)->Boolean) :Boolean{
        var res = false
        SDKEasy.sdkPlatformConfig.foreachUnit(adType){
            // Does not stop at the first true: every unit's callback runs, so showAd can show
            // several ready units of one type in a single call.
            if(function(it)) res = true
        }
        return res
    }


}
