/*
 * Immutable pair of a user index and a token; the no-argument form, index 0 with an empty token,
 * is what MyUtil.processLogout installs.
 */
package com.elvorio.asweg.items;

public class UserItem {

	private long m_lIdx = 0;
	private String m_strToken = "";

	public UserItem() {
	}

	public UserItem(long lIdx, String strToken) {
		m_lIdx = lIdx;
		m_strToken = strToken;
	}

	public long getUserIdx() {
		return m_lIdx;
	}

	public String getUserToken() {
		return m_strToken;
	}
}
