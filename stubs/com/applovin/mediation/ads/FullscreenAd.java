// Stand-in for the AppLovin MAX SDK: what its interstitial and rewarded ads share. A loaded ad is
// ready; a shown ad plays to its end at once.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

abstract class FullscreenAd {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            // Any nonempty ad unit id loads here after one main-looper turn, unlike the MAX SDK,
            // which requests an ad over the network and can report a load failure.
            if (adUnitId == null || adUnitId.isEmpty()) {
                ad = null;
                MaxError error = () -> "ad unit id is empty";
                report(l -> l.onAdLoadFailed(adUnitId, error));
                return;
            }
            ad = () -> adUnitId;
            MaxAd loaded = ad;
            report(l -> l.onAdLoaded(loaded));
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        handler.post(() -> {
            if (shown == null) {
                MaxError error = () -> "ad is not ready";
                report(l -> l.onAdDisplayFailed(null, error));
                return;
            }
            report(l -> l.onAdDisplayed(shown));
            onPlayed(shown);
            report(l -> l.onAdHidden(shown));
        });
    }

    void onPlayed(MaxAd ad) {
    }

    public void destroy() {
        ad = null;
        listener = null;
    }

    void report(Consumer<MaxAdListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }
}
