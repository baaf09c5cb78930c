package com.pridatec.im.easeui.domain;

/**
 * 聊天联系人: 以用户名区分 (im.domain.RobotUser 继承它).
 */
public class EaseUser {

	private final String username;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EaseUser && username != null && username.equals(((EaseUser) o).username);
	}

	@Override
	public int hashCode() {
		return username == null ? 0 : username.hashCode();
	}
}
