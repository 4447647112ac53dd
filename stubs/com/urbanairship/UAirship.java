// Stand-in for Urban Airship's push library, which no registry here serves; its push server is not rebuilt.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {

	/**
	 * Must come before any PushManager.shared() call.
	 */
	public static void takeOff(Application application, AirshipConfigOptions options) {
		PushManager.init(application);
	}
}
