/*
 * Typed getters and setters over one SharedPrefs instance, each pairing a fixed key with a default
 * that is returned when the key is absent. A getter and setter for the same setting must use the
 * same key string. Some keys differ from the method names, such as setContinu and notifi_string,
 * so check the string before adding a new accessor.
 */
package com.selsaria.listen.book.utils;

import android.content.Context;

public class AppPreferences {

    /**
     * Obtained once in the constructor and shared by every accessor.
     */
    private SharedPrefs preferences;

    public AppPreferences(Context context) {
        this.preferences = SharedPrefs.getInstance(context);
    }

    public int getOpenTime() {
        return this.preferences.getInt("openTime", 0);
    }

    public void setOpenTime(int time) {
        this.preferences.putInt("openTime", time);
    }

    public void setNotifiString(String message) {
        this.preferences.putString("notifi_string", message);
    }

    public void setNotifiEnabled(boolean enabled) {
        this.preferences.putBoolean("setNotifi", enabled);
    }

    public int getOpenSpaceTime() {
        return this.preferences.getInt("openSpaceTime", 0);
    }

    public void setOpenSpaceTime(int time) {
        this.preferences.putInt("openSpaceTime", time);
    }

    public void setWifiEnabled(boolean enabled) {
        this.preferences.putBoolean("setWifi", enabled);
    }

    public void setCloudBookCount(int count) {
        this.preferences.putInt("cloud_book_count", count);
    }

    public void setNextEnabled(boolean enabled) {
        this.preferences.putBoolean("setNext", enabled);
    }

    public boolean isNotifiEnabled() {
        // Defaults to true, so notifications count as enabled until turned off; setWifi and
        // setNext default the same way, while setContinu defaults to false.
        return this.preferences.getBoolean("setNotifi", true);
    }

    public void setLoginType(int loginType) {
        this.preferences.putInt("login_type", loginType);
    }

    public void setContinueEnabled(boolean enabled) {
        this.preferences.putBoolean("setContinu", enabled);
    }

    public boolean isWifiEnabled() {
        return this.preferences.getBoolean("setWifi", true);
    }

    public boolean isNextEnabled() {
        return this.preferences.getBoolean("setNext", true);
    }

    public boolean isContinueEnabled() {
        return this.preferences.getBoolean("setContinu", false);
    }

    public int getOpenAdTime() {
        // With debugging on this returns 0 whatever is stored; otherwise a missing openAdTimeNew
        // key falls back to AppConfig.defaultOpenAdTime, which starts at 5.
        return AppConfig.debugEnabled ? 0 : this.preferences.getInt("openAdTimeNew", AppConfig.defaultOpenAdTime);
    }

    public String getNotifiString() {
        // The default is the string "0", not null.
        return this.preferences.getString("notifi_string", "0");
    }

    public int getCloudBookCount() {
        return this.preferences.getInt("cloud_book_count", 0);
    }

    public void updateLastSyncTime() {
        // Stores wall-clock milliseconds; getLastSyncTime returns 0 until the first call.
        this.preferences.putLong("last_sync_time", System.currentTimeMillis());
    }

    public long getLastSyncTime() {
        return this.preferences.getLong("last_sync_time", 0L);
    }

    public int getLoginType() {
        return this.preferences.getInt("login_type", 0);
    }
}
