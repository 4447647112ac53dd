package com.lorbeza.gameengine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorbeza.gameengineaddons.notification.remote.RemoteNotificationManager;

/**
 * The manifest's application class: starts push at launch and offers the add-ons their trace and
 * the main thread.
 */
public class Application extends android.app.Application {

	private static final String TAG = "GameEngine";

	@Override
	public void onCreate() {
		super.onCreate();
		RemoteNotificationManager.initialize(this);
	}

	/**
	 * The text is formatted only when args are given, so a '%' in a plain message is harmless.
	 */
	public static void trace(String format, Object... args) {
		Log.d(TAG, args.length == 0 ? format : String.format(format, args));
	}

	public static void runInUiThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
