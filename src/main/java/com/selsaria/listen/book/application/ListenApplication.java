/*
 * Process-wide state for the app: the single Application instance, reachable statically once
 * onCreate has run, plus the current book, chapter, FM song and channel, and a sleep timer driven
 * by a Handler. Screens and the player read and write these public fields directly, so they act as
 * shared globals. The timer works with TimerTickRunnable: startTimer schedules one tick, and each
 * tick schedules the next until timerRemaining reaches 0. Callers set timerRemaining before
 * calling startTimer, because startTimer does not set it.
 */
package com.selsaria.listen.book.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.melneza.booklisten.bdfm.FMChannel;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.FmChannelCatalog;
import com.selsaria.listen.book.play.Player;
import com.selsaria.listen.book.utils.ImageLoadUtil;

/**
 * The application: it keeps itself as the process-wide context that the core library reads, holds
 * what is playing now and runs the sleep timer.
 */
public class ListenApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance and getAppContext return null before then.
     */
    private static ListenApplication instance;

    public static boolean DEV = false;
    public static boolean hasNewVersion = false;

    /** The book, chapter, FM song and FM channel that the player plays or last played. */
    public AudioDesc currentAudio;
    public AudioChapter currentChapter;
    public AudioChapter latestChapter;
    public BaiduFMMusicDesc currentFm;
    /** The first channel until the user picks one, so the FM page has a song to load when it opens. */
    public FMChannel currentChannel = FmChannelCatalog.getInstance().getAllChannels().get(0);

    /** The sleep timer: its chosen length and what is left of it, in seconds. */
    public boolean timerEnabled;
    public int timerDuration;
    public int timerRemaining;

    /**
     * Created without a Looper argument while the Application is being built, so ticks run on the
     * main thread, the same thread as the UI code that reads these fields.
     */
    final Handler timerHandler = new Handler();
    private final Runnable timerTick = new TimerTickRunnable(this);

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
        ImageLoadUtil.initImageLoader(this);
        AppSettings.getInstance().addLaunch();
    }

    /** Counts timerRemaining down once a second; at 0 playback pauses and the timer is off. */
    public void startTimer() {
        // Dropping any pending tick first means a second startTimer restarts the one-second
        // cadence instead of running two countdowns at double speed.
        timerHandler.removeCallbacks(timerTick);
        timerEnabled = true;
        timerHandler.postDelayed(timerTick, 1000);
    }

    public void stopTimer() {
        // Removing the pending tick means no later tick decrements the count or pauses playback.
        timerHandler.removeCallbacks(timerTick);
        timerRemaining = 0;
    }

    /** Loads and plays a song of the current channel. */
    public void loadFmSong() {
        Player.getInstance(this).playNextFmMusic(true);
    }
}
