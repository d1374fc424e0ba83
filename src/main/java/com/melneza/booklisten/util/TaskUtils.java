/*
 * Runs download tasks on one shared, fixed-size pool of daemon threads, which is created on the
 * first addTask. Both methods lock the class, so creating, using and dropping the pool never
 * overlap. After shutdownNow the old pool's tasks are interrupted, and the next addTask builds a
 * fresh pool.
 */
package com.melneza.booklisten.util;

import com.melneza.booklisten.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The download pool: download.thread.max tasks run at once, the others wait their turn.
 */
public class TaskUtils {

    private static ExecutorService pool;

    private TaskUtils() {
    }

    public static synchronized void addTask(Runnable task) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Constants.DOWNLOAD_THREAD_MAX, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "download");
                    // Daemon threads do not keep the JVM running when only downloads are left.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        pool.execute(task);
    }

    /**
     * Drops the waiting tasks and interrupts the running ones; the next addTask starts a new pool.
     */
    public static synchronized void shutdownNow() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }
}
