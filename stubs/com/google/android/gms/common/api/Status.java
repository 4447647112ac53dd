// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.common.api;

public final class Status {
	private final int m_statusCode;

	public Status(int statusCode) {
		m_statusCode = statusCode;
	}

	public boolean isSuccess() {
		return m_statusCode <= 0;
	}

	public int getStatusCode() {
		return m_statusCode;
	}
}
