/*
 * Holds one user's account state as a row of the USER_INFO table, each getter tagged with the
 * column it maps to. Login status is not stored; it is derived from the token.
 */
package com.melneza.booklisten.vo;

import com.melneza.common.utils.Strings;
import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

@Table("USER_INFO")
public class UserInfo {
	private boolean activedAdv;
	private int bookCount;
	private String id;
	private long syncTime;
	private String token;

	@Column("ACTIVEDADV")
	public boolean getActivedAdv() {
		return activedAdv;
	}

	@Column("BOOKCOUNT")
	public int getBookCount() {
		return bookCount;
	}

	@Column("ID")
	public String getId() {
		return id;
	}

	@Column("SYNCTIME")
	public long getSyncTime() {
		return syncTime;
	}

	@Column("TOKEN")
	public String getToken() {
		return token;
	}

	/**
	 * A null or empty token reads as logged out, so clearing the token with setToken(null) or
	 * setToken("") logs the user out.
	 */
	public boolean isLogin() {
		return !Strings.isNullOrEmpty(token);
	}

	public void setActivedAdv(boolean activedAdv) {
		this.activedAdv = activedAdv;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
