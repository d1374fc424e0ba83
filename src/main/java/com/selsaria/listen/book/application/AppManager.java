/*
 * A lazily created single instance that keeps a stack of activities as they register and
 * unregister. It routes launches through startActivityWithAnim, so each launch gets an enter and
 * an exit animation. exitApp relies on the stack holding every open activity.
 */
package com.selsaria.listen.book.application;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.play.Player;

import java.util.Collection;
import java.util.Stack;

/**
 * The stack of open activities, and the moves between them with the app's slide animations.
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Activities are pushed in the order they are added. remove takes one out from any position,
     * and exitApp pops from the newest down.
     */
    private final Stack<Activity> activities = new Stack<Activity>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Collection<Activity> getActivities() {
        // Returns the live stack, not a copy, so callers see later changes and can change it.
        return activities;
    }

    public void startActivity(Activity from, Intent intent) {
        // Same as the two-argument jumpActivity: both use the push-left animation pair.
        startActivityWithAnim(from, intent, R.anim.push_left_in, R.anim.push_left_out);
    }

    public void jumpActivity(Activity from, Intent intent) {
        startActivityWithAnim(from, intent, R.anim.push_left_in, R.anim.push_left_out);
    }

    public void jumpActivity(Activity from, Intent intent, int enterAnim, int exitAnim) {
        startActivityWithAnim(from, intent, enterAnim, exitAnim);
    }

    public void startActivityWithAnim(Activity from, Intent intent, int enterAnim, int exitAnim) {
        from.startActivity(intent);
        // overridePendingTransition must follow startActivity directly to apply to this launch.
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivityForResult(Activity from, Intent intent, int requestCode) {
        from.startActivityForResult(intent, requestCode);
        // Uses the same push-left pair as the default launches.
        from.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Finishes every activity and stops playback, its notification and the sleep timer. */
    public void exitApp(Context context) {
        while (!activities.isEmpty()) {
            // Pops the newest first, so activities finish from the top down, and the loop ends
            // when the stack is empty.
            activities.pop().finish();
        }
        // Passes the application context to Player.getInstance.
        Player.getInstance(context.getApplicationContext()).releasePlayer(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5441);
        ListenApplication.getInstance().stopTimer();
    }

    /** Leaves the app for the home screen; playback goes on. */
    public void returnToHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK makes the home screen open as its own task, above this app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
