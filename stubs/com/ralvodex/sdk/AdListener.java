// Stand-in for the Qixun ad SDK's ad callbacks, which SDKAgent reports on the main looper.
package com.ralvodex.sdk;

import com.ralvodex.ads.model.AdBase;

public abstract class AdListener {
    public abstract void onAdLoadSucceeded(AdBase adBase);

    public abstract void onAdNoFound(AdBase adBase);

    public abstract void onAdError(AdBase adBase, String msg, Exception exception);

    public abstract void onAdShow(AdBase ad);

    public abstract void onAdClicked(AdBase ad);

    public abstract void onRewarded(AdBase ad);

    public abstract void onAdClosed(AdBase ad);
}
