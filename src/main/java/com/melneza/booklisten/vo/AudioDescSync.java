/*
 * Flattens an AudioDesc into a plain object with no storage annotations, copying the book's
 * catalogue fields and its local listening state one by one. The desc's id becomes bookId here.
 * The chapter list, isStore, isLastListen, the comment fields, sort, restype and type are not
 * copied. translateListToSync turns a list of descs into a new list of these copies, one per entry
 * and in the same order. Each value is read once in the constructor, so later changes to the
 * AudioDesc do not reach an existing copy, and changes to the copy do not reach the desc.
 */
package com.melneza.booklisten.vo;

import com.melneza.common.utils.Lists;

import java.util.List;

public class AudioDescSync {

    /**
     * Holds the desc's getId() value under the name bookId.
     */
    private String bookId;
    private String name;
    private String cover;
    private String desc;
    private String announcer;
    private String author;
    private String typeId;
    private String typeName;
    private String lastUpdateTime;
    /**
     * Copied from AudioResult's state, which the AudioDesc constructor fills from its status
     * argument.
     */
    private int state;
    private long hot;
    private int sections;

    private long activeTime;
    private int isTop;
    private int downloadCount;
    /**
     * Defaults to 1 as in AudioDesc, but the only constructor always overwrites it with the desc's
     * value.
     */
    private int lastListenChapterPageNo = 1;
    private int lastListenChapterIndex;
    private long lastListenChapterPostion;
    private long lastListenChapterLength;
    private String lastListenChapterId;
    private String lastListenChapterName;
    private String lastListenChapterUrl;
    private String lastListenChapterFilePath;

    /**
     * Reads every value through the desc's getters, so desc must be non-null.
     */
    public AudioDescSync(AudioDesc desc) {
        this.bookId = desc.getId();
        this.name = desc.getName();
        this.cover = desc.getCover();
        this.desc = desc.getDesc();
        this.announcer = desc.getAnnouncer();
        this.author = desc.getAuthor();
        this.typeId = desc.getTypeId();
        this.typeName = desc.getTypeName();
        this.lastUpdateTime = desc.getLastUpdateTime();
        this.state = desc.getState();
        this.hot = desc.getHot();
        this.sections = desc.getSections();
        this.activeTime = desc.getActiveTime();
        this.isTop = desc.getIsTop();
        this.downloadCount = desc.getDownloadCount();
        this.lastListenChapterPageNo = desc.getLastListenChapterPageNo();
        this.lastListenChapterIndex = desc.getLastListenChapterIndex();
        this.lastListenChapterPostion = desc.getLastListenChapterPostion();
        this.lastListenChapterLength = desc.getLastListenChapterLength();
        this.lastListenChapterId = desc.getLastListenChapterId();
        this.lastListenChapterName = desc.getLastListenChapterName();
        this.lastListenChapterUrl = desc.getLastListenChapterUrl();
        this.lastListenChapterFilePath = desc.getLastListenChapterFilePath();
    }

    /**
     * Returns a new list even for an empty input, which gives an empty list. A null list makes the
     * for loop throw, and a null element makes the constructor throw.
     */
    public static List<AudioDescSync> translateListToSync(List<AudioDesc> neededToSyncBooks) {
        List<AudioDescSync> syncList = Lists.newArrayList();
        for (AudioDesc audioDesc : neededToSyncBooks) {
            syncList.add(new AudioDescSync(audioDesc));
        }
        return syncList;
    }

    // get/set SECTION START
    public long getActiveTime() {
        return activeTime;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The value came from AudioDesc.getId() when this copy was made.
     */
    public String getBookId() {
        return bookId;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public long getHot() {
        return hot;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLastListenChapterFilePath() {
        return lastListenChapterFilePath;
    }

    public String getLastListenChapterId() {
        return lastListenChapterId;
    }

    public int getLastListenChapterIndex() {
        return lastListenChapterIndex;
    }

    public long getLastListenChapterLength() {
        return lastListenChapterLength;
    }

    public String getLastListenChapterName() {
        return lastListenChapterName;
    }

    public int getLastListenChapterPageNo() {
        return lastListenChapterPageNo;
    }

    /**
     * Mirrors AudioDesc.getLastListenChapterPostion at the moment of copying.
     */
    public long getLastListenChapterPostion() {
        return lastListenChapterPostion;
    }

    public String getLastListenChapterUrl() {
        return lastListenChapterUrl;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public int getSections() {
        return sections;
    }

    public int getState() {
        return state;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The setters change only this copy; the AudioDesc it was built from is untouched.
     */
    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Changing bookId does not affect the AudioDesc this copy came from or its id.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setHot(long hot) {
        this.hot = hot;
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

    /**
     * No range check: a value below 1 is stored as given, unlike the default of 1.
     */
    public void setLastListenChapterPageNo(int lastListenChapterPageNo) {
        this.lastListenChapterPageNo = lastListenChapterPageNo;
    }

    public void setLastListenChapterPostion(long lastListenChapterPostion) {
        this.lastListenChapterPostion = lastListenChapterPostion;
    }

    public void setLastListenChapterUrl(String lastListenChapterUrl) {
        this.lastListenChapterUrl = lastListenChapterUrl;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    /**
     * Sets the same value that AudioResult calls state, which AudioDesc's constructor takes as
     * status.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
