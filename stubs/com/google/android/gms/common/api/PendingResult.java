// Stand-in for Google Play services, which no registry here serves; its games server and its sign-in are not rebuilt.
package com.google.android.gms.common.api;

/**
 * The stand-in answers at once: the callback gets the result as soon as it is set.
 */
public final class PendingResult<R> {
	private final R m_result;

	public PendingResult(R result) {
		m_result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(m_result);
	}
}
