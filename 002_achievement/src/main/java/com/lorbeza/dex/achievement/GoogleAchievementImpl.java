/*
 * Connects the game to Google Play Games achievements through one GoogleApiClient and reports
 * every outcome to a GoogleAchievementListener. The constructor registers two activity-result
 * callbacks with the GameActivity and builds the client around a GPSCallback, which turns
 * connection events into authentificationComplete calls and can start a sign-in resolution whose
 * result reconnects the client. Update, load and show requests run on the UI thread through
 * Application.runInUiThread, and loaded achievements are written out as a JSON array string. A
 * reset fetches an OAuth token for the connected account, then posts a reset request in a
 * background ResetterTask that reports through achievementUpdated.
 */
package com.lorbeza.dex.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.JsonWriter;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.lorbeza.gameengine.Application;
import com.lorbeza.gameengine.GameActivity;
import com.lorbeza.gameengine.IActivityResultCallback;
import com.lorbeza.gameengineaddons.achievement.google.GoogleAchievementInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * updateAchievement and showAchievements check that Play Services is available and the client is
 * connected before doing anything; loadAchievements makes no such check.
 */
public class GoogleAchievementImpl implements GoogleAchievementInterface{

	/**
	 * Built once in the constructor and shared by every method and callback; the result callbacks
	 * refer to it before it is assigned, which works because they only run after an activity
	 * result arrives.
	 */
	private GoogleApiClient m_client;
	private GPSCallback m_gpsCallback;

	/**
	 * Receives authentication results through authentificationComplete, loads through
	 * achievementLoaded and resets through achievementUpdated.
	 */
	private final GoogleAchievementListener m_listener;
	
	protected GameActivity m_activity;
	
	static final int RC_RESOLVE = 9001;
	static final int GPSHOW_ACHIEVEMENT_REQUEST_CODE = 10343; // Needed for onActivityResult arguments
	/**
	 * This code is reused for the sign-in resolution, the recoverable-auth intent and the Play
	 * Services error dialog, so all three end in the same callback registered below.
	 */
	static final int GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE = 9009; // Needed for onActivityResult arguments

	public GoogleAchievementImpl(GameActivity activity, GoogleAchievementListener listener) {
		m_listener = listener;
		m_activity = activity;
		// When a resolution returns RESULT_OK, the client connects again unless a connect is
		// already pending or done. Any other code, e.g. RESULT_CANCELED after the user backs out
		// of the account picker, reports a failed authentication.
		m_activity.addActivityResultCallback(GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE, new IActivityResultCallback()
		{
			@Override
			public void onActivityResult(int resultCode, Intent data)
			{
	           	Application.trace("GoogleAchievement onActivityResult. GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE ResultCode : " + resultCode);
				if(resultCode == Activity.RESULT_OK)
				{
					if(!m_client.isConnecting() && !m_client.isConnected()) {
	                	m_client.connect();
	            	}
				}
				else
				{
					m_listener.authentificationComplete(false, "GoogleAchievement Google Play Service sign in failed.");
				}
			}
		});

		// Only the reconnect-required result is acted on: the client is disconnected so that the
		// next authenticatePlayer or showAchievements starts a fresh connect. Other results are
		// only traced.
		m_activity.addActivityResultCallback(GPSHOW_ACHIEVEMENT_REQUEST_CODE, new IActivityResultCallback()
		{
			@Override
			public void onActivityResult(int resultCode, Intent data)
			{
	           	Application.trace("GoogleAchievement onActivityResult. GPSHOW_ACHIEVEMENT_REQUEST_CODE ResultCode : " + resultCode);
				// Reconnect required, e.g. player signed out from the achievements screen
				if(resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
				{
					Application.trace("- Disconnecting");
					m_client.disconnect();
					
				}
			}
		});
		// One GPSCallback instance serves as both the connection callbacks and the failure
		// listener.
		m_gpsCallback = new GPSCallback(m_activity);
		m_client = new GoogleApiClient.Builder(m_activity)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.addConnectionCallbacks(m_gpsCallback)
		.addOnConnectionFailedListener(m_gpsCallback)
		.build();
	}

	/**
	 * An inner class so it can reach m_listener; its own m_activity shadows the outer field and is
	 * used only to start resolutions.
	 */
	private class GPSCallback implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
		private Activity m_activity;
		public GPSCallback(Activity activity) {
			m_activity = activity;
		}


		@Override
		public void onConnected(Bundle connectionHint) {
			Application.trace("GoogleApiClient onConnected");
			m_listener.authentificationComplete(true, "");
		}

		/**
		 * Any cause other than the two known constants reads "unknown.", and a suspension is
		 * reported as a failed authentication.
		 */
		@Override
		public void onConnectionSuspended(int cause) {
			String causeString = "unknown.";
			if(cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST)
			{
				causeString = "network lost.";
			}
			else if(cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED)
			{
				causeString = "service disconnected.";
			}
			Application.trace("GoogleApiClient onConnectionSuspended, cause : " + causeString);
			m_listener.authentificationComplete(false, "GoogleApiClient onConnectionSuspended, cause : " + causeString);
		}
		@Override
		public void onConnectionFailed(ConnectionResult result) {

			Application.trace("GoogleApiClient onConnectionFailed : " + result.toString() +" Error Code : " + result.getErrorCode());

			// Only sign-in-required and resolution-required errors launch the resolution activity,
			// whose result comes back through the auth callback. Any other error code is reported
			// as a failure at once.
			if(result.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED || result.getErrorCode() == ConnectionResult.RESOLUTION_REQUIRED) {
				try { 
					result.startResolutionForResult(m_activity, GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE);
				} catch (IntentSender.SendIntentException e) {
					Application.trace("GoogleApiClient startResolutionForResult : " + e.toString());
					m_listener.authentificationComplete(false, "GoogleApiClient startResolutionForResult : " + e.toString());
				}
			}
			else {
				m_listener.authentificationComplete(false, "GoogleApiClient onConnectionFailed : " + result.toString());
			}
		}

	}




	/**
	 * Tells only whether Play Services is usable on the device, not whether the client is
	 * connected.
	 */
	public boolean isAPIAvailable() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(m_activity) == ConnectionResult.SUCCESS;
	}

	/**
	 * When the client is already connected, success is reported synchronously; otherwise connect
	 * runs on the UI thread and the outcome arrives later through GPSCallback.
	 */
	public void authenticatePlayer() {
		//login with play services.
		if(m_client.isConnected()) {
			Application.trace("authenticatePlayer - Already connected");
			m_listener.authentificationComplete(true, "");
		}
		else {
			Application.trace("GoogleAchievement authenticatePlayer - connecting to google play services.");
			Application.runInUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						m_client.connect();
					}
					catch(Exception e) {
						Application.trace(e.toString()+e.getStackTrace()+e.getMessage());
						m_listener.authentificationComplete(false, e.toString()+e.getStackTrace()+e.getMessage()); 
					}

				}});
		}
	}


	/**
	 * Sets the achievement's steps to desiredProgress; currentProgress and maxProgress are only
	 * traced. Nothing happens when Play Services is unavailable or the client is disconnected, and
	 * the update's status is traced without notifying the listener.
	 */
	public void updateAchievement(final String achievementKey, int currentProgress, final int desiredProgress, int maxProgress) {
		if(!isAPIAvailable() || !m_client.isConnected()) {
			return;
		}
		
		Application.trace("GoogleAchievement updateAchievement : " + achievementKey + ", currentProgress : " + currentProgress + ", desiredProgress : " + desiredProgress + ", maxProgress : " + maxProgress);

		Application.runInUiThread(new Runnable() {

			@Override
			public void run() {
				Games.Achievements.setStepsImmediate(m_client, achievementKey, desiredProgress).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
					@Override
					public void onResult(Achievements.UpdateAchievementResult result) {
						int statusCode = result.getStatus().getStatusCode();
						
						Application.trace("GoogleAchievement increment onAchievementUpdated : " + achievementKey + ", statusCode : " + statusCode);
					}
				});}
		});
	}

	@Override
	public void loadAchievements() {
		Application.runInUiThread(new Runnable() {

			@Override
			public void run() {
				// Passing false leaves forceReload off, so the load may be answered from cached
				// data.
				Games.Achievements.load(m_client, false).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
					@Override
					public void onResult(Achievements.LoadAchievementsResult result) {
						// A failed load is reported as such; its buffer holds no achievements.
						if(!result.getStatus().isSuccess()) {
							m_listener.achievementLoaded(false, "GoogleAchievement loadAchievements statusCode : " + result.getStatus().getStatusCode());
							return;
						}
						// On success the JSON string itself is the payload handed to
						// achievementLoaded.
						String jsonAchievements = writeJsonAchievements(result.getAchievements());
						
						Application.trace("GoogleAchievement loadAchievements : " + jsonAchievements);
						
						m_listener.achievementLoaded(true, jsonAchievements);						
					}
				});}
		});
	}

	/**
	 * When not connected, this starts authentication instead of showing the screen, so the caller
	 * must call it again after authentificationComplete(true). The screen's result reaches the
	 * show callback registered in the constructor.
	 */
	@Override
	public void showAchievements() {
		if(!isAPIAvailable() || !m_client.isConnected()) {
			Application.trace("Trying to showAchievements but you're not connected");
			authenticatePlayer();
		}
		else {
			Application.runInUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						m_activity.startActivityForResult(Games.Achievements.getAchievementsIntent( m_client),GPSHOW_ACHIEVEMENT_REQUEST_CODE);
					}
					catch(Exception e) {
						Application.trace(e.toString()+e.getStackTrace()+e.getMessage());
					}

				}});
		}
	}
	
	@Override
	public void resetAchievements(String requestKey) {
	    if(isAPIAvailable()) {
	    	// The account name can only be read from a connected client; else the reset fails at once.
	    	if(!m_client.isConnected()) {
	    		m_listener.achievementUpdated(requestKey, false);
	    		return;
	    	}
	    	// Read on the caller's thread while the client is known to be connected, then handed
	    	// to the task to request a token.
	    	String email = Games.getCurrentAccountName(m_client);
	    	new ResetterTask(m_activity, email, requestKey).execute();
	    }
	}

	/**
	 * Writes one JSON object per buffer entry. For example, an unlocked standard achievement gives
	 * isIncremental false, currentSteps 1, totalSteps 1 and isUnlocked true. After an encoding or
	 * IO error, it returns whatever bytes were written so far.
	 */
	private String writeJsonAchievements(AchievementBuffer ab) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			JsonWriter w = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
			w.beginArray();
			for (int i = 0; i < ab.getCount(); i++) {
				Achievement a = ab.get(i);

				w.beginObject();
				w.name("id").value(a.getAchievementId());
				w.name("title").value(a.getName());
				w.name("description").value(a.getDescription());

				int type = a.getType();
				w.name("isIncremental").value(type == Achievement.TYPE_INCREMENTAL);
				// Non-incremental achievements report 1 of 1 whether they are locked or not, so
				// isUnlocked is the field that carries their state.
				int currentSteps = 1;
				int totalSteps = 1;
				if (type == Achievement.TYPE_INCREMENTAL) {
					currentSteps = a.getCurrentSteps();
					totalSteps = a.getTotalSteps();
				}
				w.name("currentSteps").value(currentSteps);
				w.name("totalSteps").value(totalSteps);

				int state = a.getState();
				w.name("isHidden").value(state == Achievement.STATE_HIDDEN);
				w.name("isUnlocked").value(state == Achievement.STATE_UNLOCKED);
				
				w.endObject();
			}
			w.endArray();
			// Closing the writer flushes the OutputStreamWriter into out; without it, buffered
			// JSON could be missing when out is read.
			w.close();
			ab.close();
		}
		catch(UnsupportedEncodingException e) {
			Application.trace("GoogleAchievement writeJsonAchievements UnsupportedEncodingException. Error : " + e.getMessage());
		}
		catch(IOException e) {
			Application.trace("GoogleAchievement writeJsonAchievements IOException. Error : " + e.getMessage());
		}
		// Decodes with the platform default charset, which on Android is UTF-8 and so matches the
		// writer.
		return out.toString();
	}

	
	
	/**
	 * Runs the token fetch and the HTTP POST off the main thread. Failures are reported from
	 * doInBackground; success is reported only from onPostExecute, through mSucceeded.
	 */
	private class ResetterTask extends AsyncTask<Void, Void, Void> {
	    public Context mContext;
	    public String mAccountName;
	    public String mRequestKey;
	    private boolean mSucceeded;

	    public ResetterTask(Context con, String name, String requestKey) {
	        super();
	        mContext = con;
	        mAccountName = name;
	        mRequestKey = requestKey;
	    }

	    /**
	     * Executes the asynchronous job. This runs when you call execute()
	     * on the AsyncTask instance.
	     */
	    @Override
	    protected Void doInBackground(Void... params) {
	        try {
	            // Requests a token for the connected account with the profile and games scopes.
	            // Recoverable auth problems surface as the exceptions caught below.
	            String accesstoken = GoogleAuthUtil.getToken(
	                    mContext,
	                    mAccountName,
	                    "oauth2:"
	                            + "https://www.googleapis.com/auth/userinfo.profile"
	                            + " https://www.googleapis.com/auth/games");

	            HttpClient httpClient = new DefaultHttpClient();
	            // The token travels as a query parameter of the POST.
	            HttpPost post = new HttpPost("https://www.googleapis.com/games/v1management/achievements/reset?access_token="
	                    + accesstoken);

	            HttpResponse resp = httpClient.execute(post);

	            // The whole response body is read and traced before the connection manager is shut
	            // down.
	            Application.trace("Reset achievements done. Response : " + inputStreamToString(resp.getEntity().getContent()));
	            httpClient.getConnectionManager().shutdown();
	            // Set only after the POST has returned a 2xx status and its body has been read. Any
	            // earlier exception leaves it false; an error status is reported here.
	            mSucceeded = resp.getStatusLine().getStatusCode() / 100 == 2;
	            if(!mSucceeded) {
	            	m_listener.achievementUpdated(mRequestKey, false);
	            }
	        } catch (GooglePlayServicesAvailabilityException playEx) {
	            // GooglePlayServices.apk is either old, disabled, or not present: its dialog is shown
	            // on the main thread.
	            Application.runInUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    GooglePlayServicesUtil.getErrorDialog(
	                            playEx.getConnectionStatusCode(),
	                            m_activity,
	                            GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE).show();
	                }});
	        	// Failure is reported right after the dialog is posted; the dialog's result goes
	        	// to the auth callback and does not retry the reset.
	        	m_listener.achievementUpdated(mRequestKey, false);
	        } catch (UserRecoverableAuthException userAuthEx) {
	            // Start the user recoverable action using the intent returned by
	            // getIntent()
	            m_activity.startActivityForResult(
	                    userAuthEx.getIntent(),
	            		GPACHIEVEMENT_ACTIVITY_AUTH_REQUEST_CODE);
	            m_listener.achievementUpdated(mRequestKey, false);
	        } catch (IOException transientEx) {

	        	m_listener.achievementUpdated(mRequestKey, false);
	        } catch (GoogleAuthException authEx) {
	    		m_listener.achievementUpdated(mRequestKey, false);
	        }
	        catch(Exception e) {
	    		// Any other exception is also reported as a failed reset, and mSucceeded stays
	    		// false.
	    		m_listener.achievementUpdated(mRequestKey, false);
	        }
	        return null;
	    }
	    /**
	     * Concatenates the lines without their terminators, decoding with the default charset. A
	     * read error keeps the lines read so far.
	     */
	    private StringBuilder inputStreamToString(InputStream is) {
	        String line = "";
	        StringBuilder total = new StringBuilder();

	        // Wrap a BufferedReader around the InputStream
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

	        // Read response until the end
	        try {
	            while ((line = rd.readLine()) != null) {
	                total.append(line);
	            }
	        } catch (IOException e) {
	            Application.trace("Failed to read response: " + e.getMessage(), e);
	        }

	        // Return full string
	        return total;
	    }

	    /**
	     * Once the execution is done, this method is invoked on
	     * the main thread to report the result.
	     */
	    @Override
			protected void onPostExecute(Void result) {
				// Failures were already reported from doInBackground
				if (mSucceeded) {
					m_listener.achievementUpdated(mRequestKey, true);
				}
	    }
	}

}
