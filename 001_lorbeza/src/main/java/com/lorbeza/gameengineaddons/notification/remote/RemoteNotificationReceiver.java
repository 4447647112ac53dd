package com.lorbeza.gameengineaddons.notification.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;
import com.urbanairship.push.PushManager;

/**
 * Receives the push intents that RemoteNotificationManager routes here. Opening a push
 * notification opens the game, as a local notification does.
 */
public class RemoteNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Application.trace("Push intent received: %s", intent.getAction());

		if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			final Intent launch = new Intent(context, GameActivity.class);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
