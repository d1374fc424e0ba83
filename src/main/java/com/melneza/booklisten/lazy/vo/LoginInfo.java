/*
 * Holds one login record as a plain bean mapped to the LOGIN_INFO table. The mapping annotations
 * sit on the getters, so each @Column getter names the column its value is stored under, and the
 * setters carry none.
 */
package com.melneza.booklisten.lazy.vo;

import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

@Table("LOGIN_INFO")
public class LoginInfo {

    private String regid;
    private String imei;
    private String token;
    private long time;

    public LoginInfo() {
    }

    /**
     * super() only runs Object's constructor, so this sets exactly the four fields from its
     * arguments.
     */
    public LoginInfo(String regid, String imei, String token, long time) {
        super();
        this.regid = regid;
        this.imei = imei;
        this.token = token;
        this.time = time;
    }

    @Column("IMEI")
    public String getImei() {
        return imei;
    }

    @Column("REGID")
    public String getRegid() {
        return regid;
    }

    @Column("TIME")
    public long getTime() {
        return time;
    }

    @Column("TOKEN")
    public String getToken() {
        return token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints regid, imei and token but not time, so two records that differ only in time print
        // the same.
        return "LoginInfo [regid=" + regid + ", imei=" + imei + ", token=" + token + "]";
    }
}
