/*
 * Wraps the Urban Airship push library. The static initialize method must run first, with the
 * Application. It stores the context, starts the library with the app's default configuration,
 * routes push intents to RemoteNotificationReceiver and installs a custom notification layout.
 * Instances then set tags and an alias for targeting, switch push on or off, and change sound and
 * vibration preferences through the shared PushManager.
 */
package com.lorbeza.gameengineaddons.notification.remote;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.lorbeza.flintstones.R;
import com.lorbeza.gameengineaddons.notification.local.LocalNotificationManager;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.CustomPushNotificationBuilder;
import com.urbanairship.push.PushManager;

import java.util.HashSet;
import java.util.Set;

public class RemoteNotificationManager {
	/**
	 * Set only by initialize and read by getNotificationManager, so cancelAllNotifications needs
	 * initialize to have run first.
	 */
	private static Context s_context;
	
    public static void initialize(Application application) {
    	if (application == null) {
    		throw new NullPointerException();
    	}
    	s_context = application;
    	
    	com.lorbeza.gameengine.Application.trace("Initializing push service");

        final AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(application);
        
        // Must happen before any PushManager.shared() call, here or in the instance methods.
        UAirship.takeOff(application, options);
        
        com.lorbeza.gameengine.Application.trace("UrbanAirship inProduction: " + options.inProduction);
        com.lorbeza.gameengine.Application.trace("UrbanAirship developmentAppKey: " + options.developmentAppKey);

        PushManager.shared().setIntentReceiver(RemoteNotificationReceiver.class);

        final CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder();
        builder.layout = R.layout.notification_remote;
        builder.layoutIconId = R.id.icon;
        builder.layoutSubjectId = R.id.subject;
        builder.layoutMessageId = R.id.message;
        // Gives pushes the same fixed id as local notifications, so both kinds share one status
        // bar entry.
        builder.constantNotificationId = LocalNotificationManager.NOTIFICATION_ID;

        PushManager.shared().setNotificationBuilder(builder);
	}
    
    private static final String s_baseMetaDataName = "com.lorbeza.gameengineaddons.notification.remote.";

    public RemoteNotificationManager() {
    	com.lorbeza.gameengine.Application.trace("RemoteNotificationManager.<ctor>()");
    }

    public final void configure(String applicationSku) {
    	com.lorbeza.gameengine.Application.trace("Configure push manager with sku: %s", applicationSku);
    	
    	final Set<String> tagsSet = new HashSet<String>();
        // Tags the device with the application sku and the literal Google, so pushes can be
        // targeted by either.
        tagsSet.add(applicationSku);
        tagsSet.add("Google");

        PushManager.shared().setTags(tagsSet);
    }
    
    public final void registerDeviceToServer(String userID) {
    	com.lorbeza.gameengine.Application.trace("Register device to server with alias %s", userID);
    	// The user id becomes the device alias, which lets pushes be addressed to that one user.
    	PushManager.shared().setAlias(userID);
    }

    public final void setPushEnabled(boolean enabled) {
        if (enabled) {
            PushManager.enablePush();

            com.lorbeza.gameengine.Application.trace("Urban Airship enabled. App APID: " + PushManager.shared().getAPID());
        }
        else {
        	com.lorbeza.gameengine.Application.trace("Urban Airship disabled.");
            PushManager.disablePush();
        }
    }

    public final boolean getPushEnabled() {
    	// Reads the library's stored preference rather than any state held in this class.
    	return PushManager.shared().getPreferences().isPushEnabled();
    }

    public final void setSoundEnabled(boolean enabled) {
    	PushManager.shared().getPreferences().setSoundEnabled(enabled);
    }

    public final void setVibrationEnabled(boolean enabled) {
    	PushManager.shared().getPreferences().setVibrateEnabled(enabled);
    }
    
    public final void cancelAllNotifications() {
    	com.lorbeza.gameengine.Application.trace("Cancel all notifications");
    	// Clears every status bar notification of the app, local ones included, not only pushes.
    	getNotificationManager().cancelAll();
    }

	private final NotificationManager getNotificationManager() {
		return (NotificationManager) s_context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
