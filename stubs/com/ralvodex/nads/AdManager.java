// Stand-in for the Qixun ad SDK's mediation core: the adapters it created, one an ad.
package com.ralvodex.nads;

import com.ralvodex.ads.model.AdBase;
import com.ralvodex.nads.ad.AdAdapter;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {
    private static final AdManager instance = new AdManager();
    private final Map<AdBase, AdAdapter> createdAdapters = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void putCreatedAdAdapter(AdBase adBase, AdAdapter adapter) {
        createdAdapters.put(adBase, adapter);
    }

    public AdAdapter getCreatedAdAdapter(AdBase adBase) {
        return createdAdapters.get(adBase);
    }
}
