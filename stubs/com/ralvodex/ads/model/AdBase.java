// Stand-in for the Qixun ad SDK's ad record: which ad, of which type, from which network, on which page.
package com.ralvodex.ads.model;

public class AdBase {
    public String adId;
    public String type;
    public String name;
    public String page;
}
