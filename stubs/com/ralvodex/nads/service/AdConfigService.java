// Stand-in for the Qixun ad SDK's ad configuration: the Unity game id and the ads by id hash.
package com.ralvodex.nads.service;

import com.ralvodex.ads.model.AdBase;

import java.util.HashMap;
import java.util.Map;

public final class AdConfigService {
    private static final AdConfigService instance = new AdConfigService();
    public String unityGameId;
    public final Map<Integer, AdBase> adDatas_AdIds = new HashMap<>();

    public static AdConfigService getInstance() {
        return instance;
    }
}
