package com.selsaria.listen.book.application;

import android.app.Application;
import android.content.Context;

/**
 * The application: it keeps itself as the process-wide context that the core library reads.
 */
public class ListenApplication extends Application {

    private static ListenApplication instance;

    public static ListenApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
