/*
 * A lazily built single object over two stores. AppPreferences wraps the typed settings and
 * counters, and SharedPrefs holds plain keys such as play_count, sleep_enabled, points and
 * login_type. Both are created from ListenApplication's instance, so the application object must
 * exist before the first getInstance. Every getter reads its store on each call, and nothing is
 * cached here.
 */
package com.selsaria.listen.book.application;

import com.selsaria.listen.book.utils.AppPreferences;
import com.selsaria.listen.book.utils.SharedPrefs;

/**
 * The user's settings and the app's counters, kept in the app's preferences file.
 */
public class AppSettings {

    private static AppSettings instance;
    private final AppPreferences preferences;
    private final SharedPrefs prefs;

    private AppSettings() {
        preferences = new AppPreferences(ListenApplication.getInstance());
        // SharedPrefs comes from its own shared instance, while a new AppPreferences wrapper is
        // made here.
        prefs = SharedPrefs.getInstance(ListenApplication.getInstance());
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** How often the app was started. */
    public int getLaunchCount() {
        return preferences.getOpenTime();
    }

    void addLaunch() {
        // Reads and then writes, so a stored 5 becomes 6.
        preferences.setOpenTime(preferences.getOpenTime() + 1);
    }

    /** How often playback started. */
    public int getPlayCount() {
        return prefs.getInt("play_count", 0);
    }

    public void addPlay() {
        // play_count reads as 0 when absent, so the first call stores 1.
        prefs.putInt("play_count", getPlayCount() + 1);
    }

    public int getOpenAdTime() {
        return preferences.getOpenAdTime();
    }

    public boolean isNotifyEnabled() {
        return preferences.isNotifiEnabled();
    }

    public void setNotifyEnabled(boolean enabled) {
        preferences.setNotifiEnabled(enabled);
    }

    /** Whether the last book plays on by itself when the shelf opens. */
    public boolean isAutoPlay() {
        return preferences.isContinueEnabled();
    }

    public void setAutoPlay(boolean enabled) {
        preferences.setContinueEnabled(enabled);
    }

    /** Whether the next chapter or song follows when one ends. */
    public boolean isLoop() {
        return preferences.isNextEnabled();
    }

    public void setLoop(boolean enabled) {
        preferences.setNextEnabled(enabled);
    }

    public boolean isSleepEnabled() {
        return prefs.getBoolean("sleep_enabled", false);
    }

    public void setSleepEnabled(boolean enabled) {
        prefs.putBoolean("sleep_enabled", enabled);
    }

    /** Whether playing or downloading over a mobile network asks first. */
    public boolean isMobileConfirmEnabled() {
        return preferences.isWifiEnabled();
    }

    public void markSynced() {
        preferences.updateLastSyncTime();
    }

    /** The number of books on the synced shelf. */
    public void setSyncResult(int count) {
        preferences.setCloudBookCount(count);
    }

    /** 0 signed in through QZone, 1 through Sina Weibo. */
    public void setLoginType(int type) {
        preferences.setLoginType(type);
    }

    public int getLoginType() {
        return preferences.getLoginType();
    }

    public boolean hasLoggedIn() {
        // Checks only that the login_type key exists, not what value it holds.
        return prefs.contains("login_type");
    }

    public int getPoints() {
        // Reads as 0 when never set.
        return prefs.getInt("points", 0);
    }

    public void setPoints(int points) {
        prefs.putInt("points", points);
    }
}
