/*
 * Sends the player's and downloader's state changes as in-process local broadcasts through one
 * shared LocalBroadcastManager. Each method builds an Intent with a fixed action string and
 * extras, then posts it, so receivers must match those action and extra keys exactly. Playback
 * progress, buffer progress and position all share one action and are told apart by the integer
 * extra message_type.
 */
package com.selsaria.listen.book.play;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selsaria.listen.book.application.ListenApplication;

/**
 * 广播信息发送
 */

public class BroadcastSender {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static BroadcastSender instance;
    /**
     * Bound to the application returned by ListenApplication.getInstance(), so the first
     * getInstance call needs that to be available.
     */
    private LocalBroadcastManager manager;

    private BroadcastSender() {
        manager = LocalBroadcastManager.getInstance(ListenApplication.getInstance());
    }

    public static BroadcastSender getInstance() {
        if (instance == null) {
            instance = new BroadcastSender();
        }
        return instance;
    }

    /**
     * 发送播放状态
     * @param playState 播放状态
     */
    public void sendPlayState(int playState) {
        // Receivers read the state from the message_play_state extra; the value is passed through
        // without any check.
        Intent intent = new Intent("broad_cast_action_state");
        intent.putExtra("message_play_state", playState);
        manager.sendBroadcast(intent);
    }

    /**
     * 发送播放进度
     * @param duration 总时长
     * @param playPosition 当前播放位置
     */
    public void sendPlayProgress(int duration, int playPosition) {
        Intent intent = new Intent("broad_cast_play_progress");
        // message_type 0 marks a full progress update carrying both duration and position; type 1
        // is buffer progress and type 2 is position only, all on this same action.
        intent.putExtra("message_type", 0);
        intent.putExtra("message_duration", duration);
        intent.putExtra("message_current_position", playPosition);
        manager.sendBroadcast(intent);
    }

    /**
     * 发送播放位置
     * @param playPosition 当前播放位置
     */
    public void sendPlayPosition(int playPosition) {
        Intent intent = new Intent("broad_cast_play_progress");
        // Type 2 carries no duration, so a receiver that reads message_duration for this type gets
        // its own default value.
        intent.putExtra("message_type", 2);
        intent.putExtra("message_current_position", playPosition);
        manager.sendBroadcast(intent);
    }

    /**
     * 发送播放缓冲进度
     * @param progress 播放缓存进度
     */
    public void sendBufferProgress(int progress) {
        Intent intent = new Intent("broad_cast_play_progress");
        // Type 1 uses message_progress instead of the position keys.
        intent.putExtra("message_type", 1);
        intent.putExtra("message_progress", progress);
        manager.sendBroadcast(intent);
    }

    /**
     * 发送Intent
     */
    public void sendIntent(Intent intent) {
        // The download and next-track senders below go through here, while the playback senders
        // above call the manager directly, with the same effect.
        manager.sendBroadcast(intent);
    }

    /**
     * 发送下载段落开始
     * @param chapterId 下载段落ID
     */
    public void sendDownloadBegin(String chapterId) {
        Intent intent = new Intent("broad_cast_download_begin");
        intent.putExtra("chapter_id", chapterId);
        sendIntent(intent);
    }

    /**
     * 发送下载段落进度
     * @param chapterId 下载段落ID
     * @param progress 下载段落进度
     */
    public void sendDownloadProgress(String chapterId, int progress) {
        Intent intent = new Intent("broad_cast_download_progress");
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("chapter_progress", progress);
        sendIntent(intent);
    }

    /**
     * 发送下一段通知
     */
    public void sendNextAudio() {
        Intent intent = new Intent("broad_cast_play_next_audio");
        sendIntent(intent);
    }

    /**
     * 发送下一曲通知
     */
    public void sendNextFm() {
        Intent intent = new Intent("broad_cast_play_next_fm");
        sendIntent(intent);
    }

    /**
     * 发送下载段落暂停
     * @param chapterId 下载段落ID
     */
    public void sendDownloadPause(String chapterId) {
        Intent intent = new Intent("broad_cast_download_pause");
        intent.putExtra("chapter_id", chapterId);
        sendIntent(intent);
    }

    /**
     * 发送下载段落完成
     * @param chapterId 下载段落ID
     */
    public void sendDownloadComplete(String chapterId) {
        Intent intent = new Intent("broad_cast_download_compelet");
        intent.putExtra("chapter_id", chapterId);
        sendIntent(intent);
    }

    /**
     * 发送下载段落失败
     * @param chapterId 下载段落ID
     */
    public void sendDownloadFailure(String chapterId) {
        Intent intent = new Intent("broad_cast_download_failure");
        intent.putExtra("chapter_id", chapterId);
        sendIntent(intent);
    }
}
