package com.lorbeza.gameengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The game's activity. Add-ons add their views to its layout and register a callback for the
 * activity results of their own request codes.
 */
public class GameActivity extends Activity {

	private RelativeLayout m_layout;
	private final SparseArray<IActivityResultCallback> m_resultCallbacks = new SparseArray<IActivityResultCallback>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_layout = new RelativeLayout(this);
		setContentView(m_layout);
	}

	public void addView(View view) {
		m_layout.addView(view);
	}

	/**
	 * One callback per request code: registering again replaces it.
	 */
	public void addActivityResultCallback(int requestCode, IActivityResultCallback callback) {
		m_resultCallbacks.put(requestCode, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Application.trace("GameActivity onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);
		final IActivityResultCallback callback = m_resultCallbacks.get(requestCode);
		if (callback != null) {
			callback.onActivityResult(resultCode, data);
		}
	}
}
