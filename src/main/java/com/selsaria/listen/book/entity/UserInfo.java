/*
 * Plain holder for a user's id, nickname and avatar, filled through setters; the id and nickname
 * can also be read back through getters.
 */
package com.selsaria.listen.book.entity;

public class UserInfo {
	private String userId;
	private String nickname;
	private String avatar;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
