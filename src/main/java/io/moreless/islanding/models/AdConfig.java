/*
 * Holds the ad configurations; getAdConfig returns the first entry whose type matches, or null
 * when the list is null or nothing matches.
 */
package io.moreless.islanding.models;

import java.util.List;

public class AdConfig {

    private List<BaseAdConfig> adConfigs;

    public List<BaseAdConfig> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<BaseAdConfig> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public BaseAdConfig getAdConfig(int type) {
        if (adConfigs == null) {
            return null;
        }
        for (BaseAdConfig config : adConfigs) {
            if (config.getType() == type) {
                return config;
            }
        }
        return null;
    }
}
