// Stand-in for the Qixun ad SDK's mediation adapter: the state a network adapter shares with it.
package com.ralvodex.nads.ad;

import com.ralvodex.nads.listener.AdsListener;

public abstract class AdAdapter {
    public boolean loading;
    public AdsListener adsListener;
}
