// Stand-in for the AppLovin MAX SDK's banner: a plain solid bar, 50 dp high, that loads at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.rgb(30, 110, 200));
        setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        FullscreenAd.handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                MaxError error = () -> "ad unit id is empty";
                listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            // A nonempty id always loads here with no request, unlike the MAX SDK, whose banner
            // loads over the network and can fail.
            MaxAd ad = () -> adUnitId;
            listener.onAdLoaded(ad);
        });
    }

    public void destroy() {
        listener = null;
    }
}
