// Stand-in for the Qixun ad SDK (an ad service, not rebuilt): it fills one ad of each type itself
// and plays each shown ad to its end at once. setOnlineParam is the stand-in's own: it plays the
// ad server's online parameters.
package com.ralvodex.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralvodex.ads.model.AdBase;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class SDKAgent {
    private static final String NETWORK = "admob";
    private static final int BANNER_HEIGHT_DP = 50;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, AdBase> loadedAds = new HashMap<>();
    private static final Map<String, String> onlineParams = new HashMap<>();
    private static AdListener adListener;
    private static Activity activity;
    private static Activity bannerActivity;
    private static int adCount;
    private static boolean autoShowPolicy;
    private static boolean policyResult;
    private static boolean transparentNavBar;
    private static boolean homeShowInterstitial;
    private static boolean versionCheckEnable;
    private static String unityZoneId;

    private SDKAgent() {
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void autoShowPolicy(boolean autoShow) {
        autoShowPolicy = autoShow;
    }

    public static void setPolicyResult(boolean result) {
        policyResult = result;
    }

    public static void setTransparentNavBar(boolean transparent) {
        transparentNavBar = transparent;
    }

    public static void setHomeShowInterstitial(boolean show) {
        homeShowInterstitial = show;
    }

    public static void setUnityZoneId(String zoneId) {
        unityZoneId = zoneId;
    }

    public static void setVersionCheckEnable(boolean enable) {
        versionCheckEnable = enable;
    }

    public static void onCreate(Activity a) {
        activity = a;
    }

    public static void onResume(Activity a) {
        activity = a;
    }

    public static void onPause(Activity a) {
        activity = a;
    }

    public static void onDestroy(Activity a) {
        activity = null;
    }

    public static void onLoadAds(Activity a) {
        activity = a;
        load("interstitial");
        load("video");
        load("banner");
    }

    public static boolean hasInterstitial(String page) {
        return loadedAds.containsKey("interstitial");
    }

    public static boolean hasVideo(String page) {
        return loadedAds.containsKey("video");
    }

    public static boolean hasBanner(String page) {
        return loadedAds.containsKey("banner");
    }

    public static void showInterstitial(String page) {
        showFullScreen("interstitial", page);
    }

    public static void showVideo(String page) {
        showFullScreen("video", page);
    }

    public static void hideInterstitial(Activity a) {
        // Nothing stays on screen: a shown interstitial closes at once.
    }

    public static void showBanner(Activity a, int gravity, float translationY) {
        AdBase ad = loadedAds.get("banner");
        if (ad == null) {
            return;
        }
        bannerActivity = a;
        report(listener -> listener.onAdShow(ad));
    }

    public static void hideBanner(Activity a) {
        bannerActivity = null;
    }

    public static int getAdmobBannerHeight() {
        if (bannerActivity == null) {
            return 0;
        }
        return (int) (BANNER_HEIGHT_DP * bannerActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getOnlineParam(String key) {
        return onlineParams.get(key);
    }

    public static void setOnlineParam(String key, String value) {
        onlineParams.put(key, value);
    }

    private static void load(String type) {
        AdBase ad = new AdBase();
        ad.adId = type + "_" + (++adCount);
        ad.type = type;
        ad.name = NETWORK;
        loadedAds.put(type, ad);
        report(listener -> listener.onAdLoadSucceeded(ad));
    }

    private static void showFullScreen(String type, String page) {
        AdBase ad = loadedAds.remove(type);
        if (ad == null) {
            return;
        }
        ad.page = page;
        report(listener -> {
            listener.onAdShow(ad);
            if ("video".equals(type)) {
                listener.onRewarded(ad);
            }
            listener.onAdClosed(ad);
        });
        load(type);
    }

    private static void report(Consumer<AdListener> report) {
        handler.post(() -> {
            if (adListener != null) {
                report.accept(adListener);
            }
        });
    }
}
