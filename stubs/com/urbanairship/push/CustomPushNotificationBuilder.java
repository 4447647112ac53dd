// Stand-in for Urban Airship's push library, which no registry here serves; its push server is not rebuilt.
package com.urbanairship.push;

/**
 * The layout and view ids a push notification is shown with.
 */
public class CustomPushNotificationBuilder {
	public int layout;
	public int layoutIconId;
	public int layoutSubjectId;
	public int layoutMessageId;
	public int constantNotificationId;
}
