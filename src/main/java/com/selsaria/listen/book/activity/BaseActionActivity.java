/*
 * Base for action-bar screens. On create it records itself as self and context, creates an
 * AudioRepository, fetches the shared Player and registers with AppManager; finish unregisters it.
 * It also maps volume keys to NetworkUtil.adjustVolume and keeps the resumed flag and analytics
 * session in step with pause and resume. As an uncaught-exception handler, it logs the error text.
 */
package com.selsaria.listen.book.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;

import com.selsaria.listen.book.R;
import com.selsaria.listen.book.application.AppManager;
import com.selsaria.listen.book.play.AudioRepository;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.AppLog;
import com.selsaria.listen.book.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActionActivity extends ActionBarActivity implements Thread.UncaughtExceptionHandler {
    public boolean resumed;
    protected BaseActionActivity self;
    public AudioRepository playController;
    public Player player;
    public Context context;

    public void finish() {
        super.finish();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation replaces the default transition of the closing
        // screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        context = this;
        playController = new AudioRepository(self);
        player = Player.getInstance(self);
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Volume up and down are consumed by returning true, so the default volume handling does not
     * also run; other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            NetworkUtil.adjustVolume(this, AudioManager.ADJUST_RAISE);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            NetworkUtil.adjustVolume(this, AudioManager.ADJUST_LOWER);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        AppManager.getInstance().removeActivity(this);
        // Only ex.toString() is written, so the stack trace is not kept.
        AppLog.writeLogFile("error.txt", ex.toString());
    }

}
