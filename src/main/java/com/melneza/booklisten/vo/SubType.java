/*
 * Base record holding cover, description, name, restype and type on top of BaseVO's id. Its fields
 * are protected, so AudioResult and its subclasses set them directly. Cover, desc and name carry
 * the @Column names COVER, _DESC and NAME, while restype and type have no annotated getter.
 */
package com.melneza.booklisten.vo;

import com.melneza.sqlite.annotation.Column;

public class SubType extends BaseVO {

    private static final long serialVersionUID = 8474196772363143959L;
    protected String cover;
    protected String desc;
    protected String name;
    protected String restype;
    protected String type;

    public SubType() {

    }

    /**
     * desc is not a parameter, so it stays null until setDesc is called.
     */
    public SubType(String id, String name, String cover, String restype, String type) {
        super();
        this.cover = cover;
        this.id = id;
        this.name = name;
        this.restype = restype;
        this.type = type;
    }

    @Column("COVER")
    public String getCover() {
        return cover;
    }

    @Column("_DESC")
    public String getDesc() {
        return desc;
    }

    @Column("NAME")
    public String getName() {
        return name;
    }

    public String getRestype() {
        return restype;
    }

    public String getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out desc.
        return "SubType [cover=" + cover + ", id=" + id + ", name=" + name + ", restype=" + restype + ", type=" + type + "]";
    }
}
