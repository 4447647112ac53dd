// Stand-in for Urban Airship's push library, which no registry here serves; its push server is not rebuilt.
package com.urbanairship;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The push options read from the app's assets/airshipconfig.properties.
 */
public class AirshipConfigOptions {
	public String developmentAppKey;
	public boolean inProduction;

	public static AirshipConfigOptions loadDefaultOptions(Context context) {
		final Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("airshipconfig.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("airshipconfig.properties is missing from the assets", e);
		}
		final AirshipConfigOptions options = new AirshipConfigOptions();
		options.developmentAppKey = properties.getProperty("developmentAppKey");
		options.inProduction = Boolean.parseBoolean(properties.getProperty("inProduction"));
		return options;
	}
}
