// Stand-in for the Qixun ad SDK's mediation adapter of rewarded videos.
package com.ralvodex.nads.ad;

public class VideoAdAdapter extends AdAdapter {
    public boolean needRewarded;
}
