// Stand-in for the Qixun ad SDK's mediation callbacks, which a network adapter reports to.
package com.ralvodex.nads.listener;

import com.ralvodex.ads.model.AdBase;

public interface AdsListener {
    void onAdInit(AdBase adBase);

    void onAdStartLoad(AdBase adBase);

    void onAdLoadSucceeded(AdBase adBase);

    void onAdError(AdBase adBase, String msg, Exception exception);

    void onAdShow(AdBase adBase);

    void onAdClicked(AdBase adBase);

    void onRewarded(AdBase adBase);

    void onAdClosed(AdBase adBase);
}
