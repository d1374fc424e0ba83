/*
 * Carries one audio book's catalogue data (announcer, author, comment counts, hot value, sections,
 * state and type id and name) on top of SubType's id, name, cover and description. compareTo
 * orders instances by descending hot value, so sorting a list puts the largest hot value first.
 * Only some getters carry @Column: commentCount, commentMean and sort have none, so these
 * annotations give them no column.
 */
package com.melneza.booklisten.vo;

import com.melneza.sqlite.annotation.Column;

public class AudioResult extends SubType implements Comparable<AudioResult> {

    private static final long serialVersionUID = -5184316671046547746L;
    protected String announcer;
    protected String author;
    protected String commentCount;
    protected String commentMean;
    /**
     * The only field compareTo looks at; larger values sort first.
     */
    protected long hot;
    protected String lastUpdateTime;
    protected int sections;
    protected String sort;
    /**
     * Filled from the constructor parameter state, into which AudioDesc passes its status
     * argument.
     */
    protected int state;
    protected String typeId;
    protected String typeName;

    public AudioResult() {
    }

    /**
     * Fills this class's fields and SubType's protected fields directly. desc is set here even
     * though SubType's own five-argument constructor leaves it out.
     */
    public AudioResult(String announcer, String author, String commentCount, String commentMean, String cover, String desc, long hot, String id, String lastUpdateTime, String name, String restype,
            int sections, String sort, int state, String type, String typeId, String typeName) {
        super();
        this.announcer = announcer;
        this.author = author;
        this.commentCount = commentCount;
        this.commentMean = commentMean;
        this.cover = cover;
        this.hot = hot;
        this.id = id;
        this.desc = desc;
        this.lastUpdateTime = lastUpdateTime;
        this.name = name;
        this.restype = restype;
        this.sections = sections;
        this.sort = sort;
        this.state = state;
        this.type = type;
        this.typeId = typeId;
        this.typeName = typeName;
    }

    @Override
    public int compareTo(AudioResult another) {
        // Sorts by hot descending: with hot 10 against 5 this returns -1, so the 10 comes first,
        // and equal hot values give 0. A null argument also returns -1, which places this object
        // before the null.
        if (another == null || hot > another.getHot()) {
            return -1;
        }
        return hot == another.getHot() ? 0 : 1;
    }

    @Column("ANNOUNCER")
    public String getAnnouncer() {
        return announcer;
    }

    @Column("AUTHOR")
    public String getAuthor() {
        return author;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCommentMean() {
        return commentMean;
    }

    @Column("HOT")
    public long getHot() {
        return hot;
    }

    @Column("LAST_UPDATE_TIME")
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Column("SECTIONS")
    public int getSections() {
        return sections;
    }

    public String getSort() {
        return sort;
    }

    @Column("STATE")
    public int getState() {
        return state;
    }

    @Column("TYPE_ID")
    public String getTypeId() {
        return typeId;
    }

    @Column("TYPE_NAME")
    public String getTypeName() {
        return typeName;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentMean(String commentMean) {
        this.commentMean = commentMean;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // Shows only announcer, author, name and id.
        return "AudioResult [announcer=" + announcer + ", author=" + author + ", name=" + name + ", id=" + id + "]";
    }
}
