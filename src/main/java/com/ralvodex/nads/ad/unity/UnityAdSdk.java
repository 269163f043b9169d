/*
 * Connects the Unity Ads SDK to the app's ad adapter layer through one lazily created shared
 * object. init records the zone id and starts SDK initialization, using the game id from
 * AdConfigService and the current activity's application context, then tells the caller's listener
 * that loading has started. One listener object, registered with the SDK when this class starts
 * initialization, receives the SDK's ad events. It maps each event's zone id to the configured
 * AdBase, finds the adapter that AdManager created for it, and forwards ready, show, click, reward
 * and close events to that adapter's listener.
 */
package com.ralvodex.nads.ad.unity;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.AdManager;
import com.ralvodex.nads.ad.AdAdapter;
import com.ralvodex.nads.ad.VideoAdAdapter;
import com.ralvodex.nads.listener.AdsListener;
import com.ralvodex.nads.service.AdConfigService;

public class UnityAdSdk {

    public static String interstitialZoneID = "interstitial";
    public static String rewardedZoneID = "rewardedVideo";
    final private String TAG = "UnityAdSdk";

    private static UnityAdSdk instance;
    /**
     * Created on the first call and reused afterwards, so the init flag and retry counter below
     * are shared by every adapter that uses Unity.
     */
    public static UnityAdSdk getInstance() {
        if (instance == null) {
            instance = new UnityAdSdk();
        }
        return instance;
    }

    private UnityAdSdk(){

    }

    private String currentZoneId = null;
    /**
     * Set before initialization is requested. It is cleared when the SDK reports failure or when
     * startInit reaches its retry limit, which lets a later init call try again.
     */
    private boolean isInitUnity = false;
    private int loadCount = 0;
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    public void init(AdAdapter adapter, AdBase adData, String zoneID, AdsListener listener) {

        if (adapter == null || TextUtils.isEmpty(zoneID)) {
            // An adapter or zone that is missing clears currentZoneId and starts no initialization.
            currentZoneId = null;
            return;
        }
        currentZoneId = zoneID;
        this.startInit(adData, listener);
    }

    /**
     * Starts initialization at most once while isInitUnity is set. It reports onAdStartLoad on
     * every path except an empty game id or a thrown exception, which are reported through
     * onAdError instead.
     */
    private void startInit(AdBase adData, AdsListener listener) {
        try {
            if (!isInitUnity) {
                isInitUnity = true;
                // If the SDK is already initialized, no listener is added and onAdInit is not
                // sent; the method only logs and then reports the start of loading.
                if (!UnityAds.isInitialized()) {
                    String gameId = AdConfigService.getInstance().unityGameId;
                    if (DLog.isDebug()) {
                        DLog.d(TAG +" : { start Init gameId: " + gameId +"} ");
                    }
                    if (TextUtils.isEmpty(gameId)) {
                        listener.onAdError(adData, "UnityAdSdk: {init unity error, gameId is null.}", null);
                        return;
                    }
                    // The shared listener must be added before initialize so that ready events for
                    // placements are routed back through getAdData.
                    UnityAds.addListener(unityAdsListener);
                    UnityAds.initialize(BaseAgent.currentActivity.getApplicationContext(), gameId, new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            if (DLog.isDebug()) {
                                DLog.d(TAG +" :{ onInitializationComplete }");
                            }
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                            if (DLog.isDebug()) {
                                DLog.d(TAG +" :{ onInitializationFailed }");
                            }
                            isInitUnity = false;
                        }
                    });
                    // This is sent right after initialization is requested, not when
                    // onInitializationComplete arrives.
                    listener.onAdInit(adData);
                }else {
                    if (DLog.isDebug()) {
                        DLog.d(TAG +"UnityAds.isInitialized: true");
                    }
                }
            } else {
                // Calls made while the flag is set are counted. The 2nd, 3rd and 4th init calls
                // give 1, 2 and 3. The 5th call gives 4, which is over 3, so the counter resets
                // and the flag clears, and the 6th call requests initialization again.
                loadCount++;
                if (loadCount > 3) {
                    loadCount = 0;
                    isInitUnity = false;
                }
                if (DLog.isDebug()) {
                    DLog.d(TAG +"unity initIng loadCount:" + loadCount);
                }
            }
            listener.onAdStartLoad(adData);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdError(adData, "Unity Init Exception!", e);
        }
    }

    /**
     * Builds the key from the prefix and zone id; for example, zone "rewardedVideo" looks up the
     * hashCode of "unityadsrewardedVideo". An empty zone id yields null.
     */
    protected AdBase getAdData(String zoneId) {
        if (!TextUtils.isEmpty(zoneId)) {
            String adId = "unityads" + zoneId;
            //找到广告位对应的广告
            return AdConfigService.getInstance().adDatas_AdIds.get(adId.hashCode());
        } else {
            return null;
        }
    }

    /**
     * Returns the second underscore-separated part: "a_b_c" gives "b", while "abc" or an empty id
     * gives null.
     */
    protected String getZoneId(String adId){
        if (TextUtils.isEmpty(adId)){
            return null;
        }
        String[] split = adId.split("_");
        if (split.length >= 2) {
            return split[1];
        }
        return null;
    }

    /**
     * unity广告回调
     */
    private class UnityAdsListener implements IUnityAdsExtendedListener{

        @Override
        public void onUnityAdsReady(String zoneId) {
            // All callbacks resolve the ad from the zone id that the SDK reports.
            AdBase curAdBase = getAdData(zoneId);
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(curAdBase);
            if(null != adapter){
                if (DLog.isDebug()) {
                    DLog.d(
                            TAG+"UnityAdsListener", "onUnityAdsReady",
                            curAdBase.name, curAdBase.type, curAdBase.page, "zoneId=" + zoneId);
                }
                // Clearing loading lets the adapter start another request for this zone.
                adapter.loading = false;
                adapter.adsListener.onAdLoadSucceeded(curAdBase);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            AdBase curAdBase = getAdData(zoneId);
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(curAdBase);
            if(null != adapter){
                adapter.adsListener.onAdShow(curAdBase);
            }
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            AdBase curAdBase = getAdData(zoneId);
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(curAdBase);
            if (adapter != null) {
                if (DLog.isDebug()) {
                    DLog.d(TAG+"UnityAdsListener", "onUnityAdsFinish", curAdBase.name, curAdBase.type, curAdBase.page, "zoneId="+zoneId);
                }
                // The cast depends on "video" type ads having a VideoAdAdapter. A reward is sent
                // only when the SDK reports COMPLETED and the adapter asked for one.
                if ("video".equals(curAdBase.type) && ((VideoAdAdapter) adapter).needRewarded && finishState == UnityAds.FinishState.COMPLETED) {
                    adapter.adsListener.onRewarded(curAdBase);
                }

                // Close is forwarded for every finish state, including skipped or errored plays,
                // after any reward.
                adapter.loading = false;
                adapter.adsListener.onAdClosed(curAdBase);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // SDK errors are only logged here and are not forwarded to any adapter.
            if (DLog.isDebug()) {
                DLog.d(TAG+"onUnityAdsError:" + message);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsClick(String zoneId) {

            AdBase curAdBase = getAdData(zoneId);
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(curAdBase);
            if(null != adapter){
                adapter.adsListener.onAdClicked(curAdBase);
            }
        }
    }
}
