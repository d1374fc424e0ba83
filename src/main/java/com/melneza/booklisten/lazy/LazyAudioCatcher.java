/*
 * Catalogue client contract: it fetches topics, category lists, searches, rankings,
 * recommendations, book details and paged chapter lists, downloads chapter audio, and registers a
 * device for login data. In LazyAudioCatcherImpl, every method except register, download and the
 * login-info accessors puts the stored login token and IMEI into its request. setLoginInfo must
 * therefore be called first, for example with the LoginInfo returned by register.
 */
package com.melneza.booklisten.lazy;

import com.melneza.booklisten.LargeType;
import com.melneza.booklisten.lazy.vo.LoginInfo;
import com.melneza.booklisten.vo.AudioChapter;
import com.melneza.booklisten.vo.AudioDesc;
import com.melneza.booklisten.vo.AudioResult;
import com.melneza.booklisten.vo.AudioTopic;
import com.melneza.booklisten.vo.SubType;
import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

public interface LazyAudioCatcher {
	List<AudioTopic> topic() throws BadNetworkException;
	List<SubType> catchSubType(LargeType type, int page) throws BadNetworkException;
	AudioDesc catchAudioDesc(AudioResult audioResult) throws BadNetworkException;
	List<AudioResult> search(String keyWord, int page) throws BadNetworkException;
	List<AudioResult> search(LargeType largeType, int page) throws BadNetworkException;
	List<AudioResult> search(SubType subType, int page) throws BadNetworkException;
	/**
	 * In the shown implementation a pageNo below 1 is raised to 1, and each returned chapter
	 * records this page number and its index within the page.
	 */
	List<AudioChapter> catchChapterList(AudioDesc audioDesc, int pageNo) throws BadNetworkException;
	List<AudioResult> recommend() throws BadNetworkException;
	List<AudioResult> rank(LazyRankType lazyRankType, int pageNo) throws BadNetworkException;

	List<AudioResult> topicBooks(AudioTopic topic) throws  BadNetworkException;
	void download(AudioChapter chapter, String downloadTo, ProgressController progressController) throws BadNetworkException;

	void setLoginInfo(LoginInfo loginInfo);
	LoginInfo getLoginInfo();
	/**
	 * The returned LoginInfo is not stored by the call; pass it to setLoginInfo before making
	 * other requests.
	 */
	LoginInfo register(String imei, String regid) throws BadNetworkException;
}
