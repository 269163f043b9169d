// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a numeric game id initializes it, a
// loaded placement is ready, and a shown ad plays to its end at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<IUnityAdsExtendedListener> listeners = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        handler.post(() -> {
            if (gameId == null || !gameId.matches("\\d+")) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "gameId must be numeric: " + gameId);
                return;
            }
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId) {
        handler.post(() -> {
            if (!initialized) {
                listeners.forEach(l -> l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "load before initialize: " + placementId));
                return;
            }
            // Once initialized, any placement id becomes ready here at once, unlike Unity Ads,
            // which fetches content over the network and can fail to fill.
            readyPlacements.add(placementId);
            listeners.forEach(l -> l.onUnityAdsReady(placementId));
        });
    }

    public static void show(Activity activity, String placementId) {
        handler.post(() -> {
            if (!readyPlacements.remove(placementId)) {
                listeners.forEach(l -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId));
                return;
            }
            listeners.forEach(l -> l.onUnityAdsStart(placementId));
            // Every shown ad finishes COMPLETED here at once, unlike Unity Ads, where a user who
            // skips an ad gives SKIPPED.
            listeners.forEach(l -> l.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        });
    }
}
