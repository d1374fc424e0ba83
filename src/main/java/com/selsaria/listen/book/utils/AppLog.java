/*
 * Debug-only logging helpers in which each method does nothing unless AppConfig.debugEnabled is
 * true, so output depends entirely on that flag. Messages go to logcat and stack traces to
 * standard error. writeLogFile appends a line to a named file under one fixed external-storage
 * directory.
 */
package com.selsaria.listen.book.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AppLog {

    public static final String TAG = AppLog.class.getSimpleName();

    public static void logDebug(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logException(Throwable ex) {
        if (AppConfig.debugEnabled && ex != null) {
            ex.printStackTrace();
        }
    }

    public static void logVerbose(String tag, String message) {
        if (AppConfig.debugEnabled) {
            Log.v(tag, message);
        }
    }

    @SuppressLint("SdCardPath")
    public static void writeLogFile(String filename, String content) {
        // Content that CommonUtil.isEmpty reports as empty is skipped, so no blank lines are
        // appended.
        if (AppConfig.debugEnabled && !CommonUtil.isEmpty(content)) {
            try {
                File logDir = new File("/sdcard/booknoverls/");
                if (!logDir.exists()) {
                    // The result of mkdirs is not checked; if the directory still cannot be made,
                    // the FileWriter below throws and the IOException is printed.
                    logDir.mkdirs();
                }
                // The true argument opens the file in append mode, so each call adds to the end
                // instead of replacing the file.
                FileWriter fileWriter = new FileWriter("/sdcard/booknoverls/" + filename, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.write(content);
                    bufferedWriter.newLine();
                } finally {
                    // Closing the buffered writer flushes the pending text to the file; both are
                    // closed when a write fails too.
                    bufferedWriter.close();
                    fileWriter.close();
                }
            } catch (IOException e) {
                // A failed write is only printed and never rethrown, so callers get no signal.
                e.printStackTrace();
            }
        }
    }
}
