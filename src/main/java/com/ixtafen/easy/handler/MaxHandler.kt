/*
 * Keeps one MaxUnit per ad unit, made on the unit's first load; each wraps a single MAX ad object
 * of the unit's type and acts as its listener. Load, show, hide and readiness calls look the unit
 * up and do nothing for a unit that was never loaded. Unit events go through the companion's
 * listener, which init sets once and every unit shares, as AdInfo built from the unit's own type
 * and code. Banner views are added hidden to the banner layout, and showing or hiding only
 * switches their visibility. onDestroy destroys every unit and forgets it, so the next load starts
 * from new objects.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.ixtafen.easy.anno.AdPlatform
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.AdUnit
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.utils.Tools

/**
 * Bridges the AppLovin MAX SDK to the handler contract; each unit's code is its MAX ad unit id.
 */
class MaxHandler : BaseHandler() {
    /**
     * Only loadAd fills this map, so a unit that was never loaded has no entry: hasAd is false,
     * and show and hide do nothing.
     */
    private val maxUnits = mutableMapOf<AdUnit, MaxUnit>()

    override fun onCreate(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // Each unit's ad objects are destroyed before the map is cleared.
        maxUnits.values.forEach { it.destroy() }
        maxUnits.clear()
    }

    override fun hasAd(adUnit: AdUnit): Boolean = maxUnits[adUnit]?.isReady() ?: false

    /**
     * The unit's ad object is created on its first load and reused after.
     */
    override fun loadAd(adUnit: AdUnit, activity: Activity) {
        maxUnits.getOrPut(adUnit) { MaxUnit(adUnit, activity) }.load()
    }

    override fun showAd(adUnit: AdUnit, activity: Activity) {
        maxUnits[adUnit]?.show()
    }

    override fun hideAd(adUnit: AdUnit, activity: Activity) {
        maxUnits[adUnit]?.hideBanner()
    }

    override fun getBannerHeight(activity: Activity): Int =
        if (maxUnits.values.any { it.isBannerShown() }) Tools.dpToPx(activity, 50f).toInt() else 0

    /**
     * One ad object of the unit's type, and the listener that reports its events.
     */
    private inner class MaxUnit(private val adUnit: AdUnit, activity: Activity) : MaxRewardedAdListener, MaxAdViewAdListener {
        /**
         * At most one of these three is non-null, chosen by the unit's type; a unit of any other
         * type holds none, so it does nothing and is never ready.
         */
        private val interstitialAd = if (adUnit.type == AdType.INTERSTITIAL) MaxInterstitialAd(adUnit.code, activity) else null
        private val rewardedAd = if (adUnit.type == AdType.VIDEO) MaxRewardedAd.getInstance(adUnit.code, activity) else null
        private val adView = if (adUnit.type == AdType.BANNER) MaxAdView(adUnit.code, activity) else null
        /**
         * Holds the last loaded banner ad; it stays null until the first banner load, and it is
         * what marks a banner unit ready.
         */
        private var bannerAd: MaxAd? = null
        /**
         * Set by the reward callback during the current show.
         */
        private var isRewarded = false

        init {
            interstitialAd?.setListener(this)
            rewardedAd?.setListener(this)
            adView?.let {
                it.setListener(this)
                // The banner starts hidden, so the bottom container takes no height until show.
                it.visibility = View.GONE
                // Posted through mainHandler; if bannerLayout is null at that point, the view is
                // never added.
                mainHandler.post { bannerLayout?.addView(it, createParams()) }
            }
        }

        /**
         * Uses the interstitial's readiness if there is one, else the rewarded ad's, else whether
         * a banner has loaded; a banner unit stays ready from its first load on.
         */
        fun isReady() = interstitialAd?.isReady ?: rewardedAd?.isReady ?: (bannerAd != null)

        fun isBannerShown() = adView?.visibility == View.VISIBLE

        fun load() {
            interstitialAd?.loadAd()
            rewardedAd?.loadAd()
            adView?.loadAd()
        }

        /**
         * All three are called, and only the non-null one acts.
         */
        fun show() {
            interstitialAd?.showAd()
            rewardedAd?.showAd()
            adView?.let {
                // For banners the show is reported here, with bannerAd, which is still null if the
                // banner never loaded.
                mainHandler.post {
                    it.visibility = View.VISIBLE
                    listener?.onAdShowed(toAdInfo(bannerAd))
                }
            }
        }

        fun hideBanner() {
            adView?.let {
                mainHandler.post {
                    // Only a visible banner reports a close, so hiding twice gives one close, and
                    // hiding a banner that never showed gives none.
                    if (it.visibility == View.VISIBLE) {
                        it.visibility = View.GONE
                        listener?.onAdClose(toAdInfo(bannerAd), false)
                    }
                }
            }
        }

        fun destroy() {
            interstitialAd?.destroy()
            rewardedAd?.destroy()
            adView?.destroy()
        }

        /**
         * Type and code come from the unit, not from the MAX ad; obj is the ad, or null when a
         * load fails.
         */
        private fun toAdInfo(ad: MaxAd?) = AdInfo().also {
            it.type = adUnit.type
            it.code = adUnit.code
            it.platform = AdPlatform.APPLOVIN
            it.obj = ad
        }

        override fun onAdLoaded(ad: MaxAd) {
            // Only banner units keep the loaded ad.
            if (adView != null) bannerAd = ad
            listener?.onAdLoaded(toAdInfo(ad))
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            listener?.onAdLoadFail(toAdInfo(null), error.message)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            listener?.onAdShowed(toAdInfo(ad))
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError) {
            listener?.onAdShowFail(toAdInfo(ad), error.message)
        }

        override fun onAdClicked(ad: MaxAd) {
            listener?.onAdClick(toAdInfo(ad))
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            isRewarded = true
            listener?.onAdRewarded(toAdInfo(ad))
        }

        /**
         * Reported before clearing, so the close sees this ad's reward.
         */
        override fun onAdHidden(ad: MaxAd) {
            listener?.onAdClose(toAdInfo(ad), isRewarded)
            isRewarded = false
        }
    }

    companion object {
        /**
         * Shared by every unit. Until init sets it, unit events are dropped by the safe calls.
         */
        private var listener: HandlerAdListener? = null

        fun init(app: Context, listener: HandlerAdListener) {
            this.listener = listener
            AppLovinSdk.getInstance(app).apply {
                // The mediation provider is set before initializeSdk.
                setMediationProvider("max")
                initializeSdk()
            }
        }
    }
}
