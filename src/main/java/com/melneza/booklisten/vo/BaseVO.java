/*
 * Holds the string id shared by value objects. The @Column on getId maps it to the ID column, and
 * SQLiteTemplate writes it back through setId.
 */
package com.melneza.booklisten.vo;

import com.melneza.sqlite.annotation.Column;

import java.io.Serializable;

/**
 * Base of the value objects that carry an id; the id is the ID column of their tables.
 */
public abstract class BaseVO implements Serializable {

    private static final long serialVersionUID = 1L;
    protected String id;

    @Column("ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
