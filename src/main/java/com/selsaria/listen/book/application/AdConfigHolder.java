/*
 * A lazily created single holder for ad ids; each id is null until its setter runs.
 */
package com.selsaria.listen.book.application;

/**
 * The GDT ad ids that the ad config answer gives.
 */
public class AdConfigHolder {

    private static AdConfigHolder instance;
    private String appId;
    private String bannerId;
    private String nativeId;

    public static AdConfigHolder getInstance() {
        // The first call creates the holder, and every later call returns that same object, so
        // values set anywhere are seen everywhere.
        if (instance == null) {
            instance = new AdConfigHolder();
        }
        return instance;
    }

    public void setGdtAppId(String appId) {
        this.appId = appId;
    }

    public void setGdtBannerPosId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setGdtNativePosId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBannerId() {
        return bannerId;
    }
}
