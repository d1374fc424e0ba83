/*
 * Extends the catalogue record in AudioResult with per-book local state: a top flag, a download
 * count, a store flag, an active time and a snapshot of one chapter, all mapped to AUDIO_DESC
 * columns through annotated getters. The chapter list is transient and has no annotated getter, so
 * it is neither serialized nor given a column, and it is recreated empty on demand. The
 * lastListenChapter fields hold copies of one chapter's id, name, url, file path, page, index,
 * position and length, so they do not follow later changes to any AudioChapter object.
 */
package com.melneza.booklisten.vo;

import com.melneza.common.utils.Lists;
import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

import java.util.List;

/**
 * 音频整套
 */
@Table("AUDIO_DESC")
public class AudioDesc extends AudioResult {

    private static final long serialVersionUID = 1L;
    /**
     * transient keeps the list out of Java serialization; after deserializing it is null until
     * getChapters creates a new one.
     */
    private transient List<AudioChapter> chapters;
    private long activeTime;
    private int isTop;
    private int downloadCount;
    /**
     * Defaults to 1 while the other last-listened fields default to 0 or null, so a book never
     * listened to still points at page 1.
     */
    private int lastListenChapterPageNo = 1;
    private int lastListenChapterIndex;
    /**
     * The column name LAST_LISTEN_CHAPTER_POSTION must keep matching existing tables, and
     * AudioDescSync reads this value through getLastListenChapterPostion.
     */
    private long lastListenChapterPostion;
    private long lastListenChapterLength;
    private String lastListenChapterId;
    private String lastListenChapterName;
    private String lastListenChapterUrl;
    private String lastListenChapterFilePath;
    private int isStore;
    private int isLastListen;

    public AudioDesc() {
    }

    /**
     * Passes all seventeen values straight to AudioResult, so the local-state fields keep their
     * defaults (page 1, others 0 or null). The int parameter named status lands in AudioResult's
     * state field.
     */
    public AudioDesc(String announcer, String author, String commentCount, String commentMean, String cover, String desc, long hot, String id, String lastUpdateTime, String name, String restype,
            int sections, String sort, int status, String type, String typeId, String typeName) {
        super(announcer, author, commentCount, commentMean, cover, desc, hot, id, lastUpdateTime, name, restype, sections, sort, status, type, typeId, typeName);
    }

    @Column("ACTIVE_TIME")
    public long getActiveTime() {
        return activeTime;
    }

    /**
     * Creates the list through Lists.newLinkedList on the first call and hands back that same
     * object on later calls, so chapters added by a caller stay on this desc.
     */
    public List<AudioChapter> getChapters() {
        if (chapters == null) {
            chapters = Lists.newLinkedList();
        }
        return chapters;
    }

    /**
     * Stored under DOWNLOAD_COUNT; this class only holds the number and never counts anything
     * itself.
     */
    @Column("DOWNLOAD_COUNT")
    public int getDownloadCount() {
        return downloadCount;
    }

    @Column("IS_LAST_LISTEN")
    public int getIsLastListen() {
        return isLastListen;
    }

    @Column("IS_STORE")
    public int getIsStore() {
        return isStore;
    }

    @Column("IS_TOP")
    public int getIsTop() {
        return isTop;
    }

    @Column("LAST_LISTEN_CHAPTER_FILEPATH")
    public String getLastListenChapterFilePath() {
        return lastListenChapterFilePath;
    }

    @Column("LAST_LISTEN_CHAPTER_ID")
    public String getLastListenChapterId() {
        return lastListenChapterId;
    }

    @Column("LAST_LISTEN_CHAPTER_INDEX")
    public int getLastListenChapterIndex() {
        return lastListenChapterIndex;
    }

    @Column("LAST_LISTEN_CHAPTER_LENGTH")
    public long getLastListenChapterLength() {
        return lastListenChapterLength;
    }

    @Column("LAST_LISTEN_CHAPTER_NAME")
    public String getLastListenChapterName() {
        return lastListenChapterName;
    }

    @Column("LAST_LISTEN_CHAPTER_PAGE_NO")
    public int getLastListenChapterPageNo() {
        // Returns 1 for a desc whose page was never set, because of the field default.
        return lastListenChapterPageNo;
    }

    @Column("LAST_LISTEN_CHAPTER_POSTION")
    public long getLastListenChapterPostion() {
        return lastListenChapterPostion;
    }

    @Column("LAST_LISTEN_CHAPTER_URL")
    public String getLastListenChapterUrl() {
        return lastListenChapterUrl;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setIsLastListen(int isLastListen) {
        this.isLastListen = isLastListen;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLastListenChapterFilePath(String lastListenChapterFilePath) {
        this.lastListenChapterFilePath = lastListenChapterFilePath;
    }

    public void setLastListenChapterId(String lastListenChapterId) {
        this.lastListenChapterId = lastListenChapterId;
    }

    public void setLastListenChapterIndex(int lastListenChapterIndex) {
        this.lastListenChapterIndex = lastListenChapterIndex;
    }

    public void setLastListenChapterLength(long lastListenChapterLength) {
        this.lastListenChapterLength = lastListenChapterLength;
    }

    public void setLastListenChapterName(String lastListenChapterName) {
        this.lastListenChapterName = lastListenChapterName;
    }

    public void setLastListenChapterPageNo(int lastListenChapterPageNo) {
        this.lastListenChapterPageNo = lastListenChapterPageNo;
    }

    public void setLastListenChapterPostion(long lastListenChapterPostion) {
        this.lastListenChapterPostion = lastListenChapterPostion;
    }

    public void setLastListenChapterUrl(String lastListenChapterUrl) {
        this.lastListenChapterUrl = lastListenChapterUrl;
    }
}
