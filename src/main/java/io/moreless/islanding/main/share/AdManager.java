/*
 * Hands out per-type ad settings from the cached AdConfig and writes counter and visibility
 * changes back through AppDataCache.
 */
package io.moreless.islanding.main.share;

import io.moreless.islanding.models.AdConfig;
import io.moreless.islanding.models.BaseAdConfig;

public final class AdManager {
  public static AdManager instance = null;

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  public static BaseAdConfig getAdConfig(int type) {
    AppDataCache dataCache = AppDataCache.getInstance();
    AdConfig config = dataCache.loadAdConfig();
    if (config == null) {
      return null;
    }
    BaseAdConfig adConfig = config.getAdConfig(type);
    if (adConfig == null) {
      return null;
    }
    // Types 1 and 3 are held back until showIndex reaches 2. Each null return bumps the counter
    // and saves it, so starting from 0 the third call returns the config.
    if (type == 1 || type == 3) {
      if (adConfig.getShowIndex() >= 2) {
        return adConfig;
      }
      adConfig.setShowIndex(adConfig.getShowIndex() + 1);
      dataCache.saveAdConfig(config);
      return null;
    }
    return adConfig;
  }

  public static void disableAd(int type) {
    AppDataCache dataCache = AppDataCache.getInstance();
    AdConfig config = dataCache.loadAdConfig();
    BaseAdConfig adConfig = config.getAdConfig(type);
    if (adConfig != null) {
      // The whole AdConfig is written back, so this flag persists together with the other types'
      // state.
      adConfig.setNeedShow(false);
      dataCache.saveAdConfig(config);
    }
  }
}
