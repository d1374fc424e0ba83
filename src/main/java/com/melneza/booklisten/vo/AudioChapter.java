/*
 * Describes one audio chapter for both playback and download bookkeeping, and maps part of its
 * fields to the AUDIO_CHAPTER table through @Column on the getters. Fields whose getters carry no
 * annotation, such as the price fields, feeType, hasLyric, section, length and progress, get no
 * column from these annotations. Download state lives in status, starting at NONE, while
 * getProgress works out a percentage from the file on disk. The two constructors fill different
 * field sets: one for a local playback position and one for the catalogue data of a whole set.
 */
package com.melneza.booklisten.vo;

import com.melneza.common.utils.Strings;
import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

import java.io.File;

/**
 * 音频章节
 */
@Table("AUDIO_CHAPTER")
public class AudioChapter extends BaseVO {

    private static final long serialVersionUID = 1L;
    /**
     * Stored under AUDIO_ID and filled only through setAudioId; neither constructor sets it.
     */
    private String audioId;
    private int progress;
    /**
     * Starts at NONE; toString calls status.name(), so it relies on this field being non-null.
     */
    private DLStatus status = DLStatus.NONE;

    private String name;
    private long size;
    private int pageNo;
    /**
     * Persisted under the column name _INDEX.
     */
    private int index;
    private long position;
    /**
     * Has no annotated getter, unlike position, so only position is mapped of the two.
     */
    private long length;
    private String url;
    private String filePath;
    // 整套书一部分数据
    private String downPrice;
    private String feeType;
    private String hasLyric;
    private String listenPrice;
    private String section;

    public AudioChapter() {
    }

    /**
     * Builds a chapter for resuming play from its id, name, url, page and index, position, length
     * and local file path. size stays 0, so getProgress reports 0 until setSize gives a positive
     * size.
     */
    public AudioChapter(String id, String name, String url, int pageNo, int index, long position, long length, String filePath) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.pageNo = pageNo;
        this.index = index;
        this.position = position;
        this.length = length;
        this.filePath = filePath;
    }

    /**
     * Builds a chapter from catalogue data, including the price and fee fields. filePath stays
     * null, so getProgress returns 0 until setFilePath gives a path.
     */
    public AudioChapter(String id, String downPrice, String feeType, String hasLyric, long length, String listenPrice, String name, String url, String section, long size) {
        super();
        this.id = id;
        this.downPrice = downPrice;
        this.feeType = feeType;
        this.hasLyric = hasLyric;
        this.length = length;
        this.listenPrice = listenPrice;
        this.name = name;
        this.url = url;
        this.section = section;
        this.size = size;
    }

    @Column("AUDIO_ID")
    public String getAudioId() {
        return audioId;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public String getFeeType() {
        return feeType;
    }

    @Column("FILE_PATH")
    public String getFilePath() {
        return filePath;
    }

    public String getHasLyric() {
        return hasLyric;
    }

    @Column("_INDEX")
    public int getIndex() {
        return index;
    }

    public long getLength() {
        return length;
    }

    public String getListenPrice() {
        return listenPrice;
    }

    @Column("NAME")
    public String getName() {
        return name;
    }

    @Column("PAGE_NO")
    public int getPageNo() {
        return pageNo;
    }

    @Column("POSITION")
    public long getPosition() {
        return position;
    }

    /**
     * A missing file reads as length 0 and so gives 0. Nothing caps the result: 3000 bytes on disk
     * against a size of 2000 gives 150.
     */
    public int getProgress() {
        // Percent of size already on disk. The bytes are multiplied by 100 before dividing, so 512
        // of 2048 bytes gives 25 instead of truncating to 0. With no filePath the result is 0,
        // whatever setProgress stored, and so does an unknown size (0 or less).
        return Strings.isNullOrEmpty(filePath) || size <= 0 ? 0 : (int) (new File(filePath).length() * 100 / size);
    }

    public String getSection() {
        return section;
    }

    @Column("SIZE")
    public long getSize() {
        return size;
    }

    @Column("STATUS")
    public DLStatus getStatus() {
        return status;
    }

    @Column("URL")
    public String getUrl() {
        return url;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHasLyric(String hasLyric) {
        this.hasLyric = hasLyric;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setListenPrice(String listenPrice) {
        this.listenPrice = listenPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(DLStatus status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Leaves out url, filePath and the price fields.
        return String.format("AudioChapter [name=%s, status=%s, size=%s, length=%s, pageNo=%s, index=%s, id=%s]", name, status.name(), size, length, pageNo, index, id);
    }

    /**
     * The six download states in declaration order. Nothing in this class moves a chapter between
     * them; only setStatus changes the value.
     */
    public enum DLStatus {
        NONE, WAITING, DOWNLOADING, SUSPENDED, ERROR, COMPLETED
    }
}
