/*
 * Callback interface that hands a list of AudioTopic items to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.AudioTopic;

import java.util.List;

/**
 * 专题列表回调
 */

public interface TopicListCallback {
    public abstract void onTopics(List<AudioTopic> topics);
}
