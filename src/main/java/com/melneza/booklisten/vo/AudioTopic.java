/*
 * Holds one topic entry: name, description, cover, a top flag, last-modified text and an int type,
 * on top of BaseVO's id. It carries no @Table or @Column annotations, so these annotations give it
 * no table mapping.
 */
package com.melneza.booklisten.vo;

public class AudioTopic extends BaseVO {

    private static final long serialVersionUID = 1L;
    private String name;
    private String desc;
    private String cover;
    private int isTop;
    private String lastModify;
    /**
     * An int here, while SubType and AudioResult keep type as a String.
     */
    private int type;

    public AudioTopic() {
    }

    /**
     * super() runs BaseVO's no-argument constructor before the inherited id field is set directly.
     */
    public AudioTopic(String id, String name, String desc, String cover, int isTop, String lastModify, int type) {
        super();
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.cover = cover;
        this.isTop = isTop;
        this.lastModify = lastModify;
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLastModify() {
        return lastModify;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out type.
        return String.format("AudioTopic [name=%s, desc=%s, cover=%s, isTop=%s, lastModify=%s, id=%s]", name, desc, cover, isTop, lastModify, id);
    }
}
