/*
 * Checks, under Robolectric, that starting GameActivity installs the game's Application class and
 * a visible RelativeLayout that receives views passed to addView. It also checks that a result
 * delivered for one request code reaches only the callback registered under that code.
 */
package com.lorbeza.gameengine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import com.lorbeza.AppTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class GameActivityTest {

	@Test
	public void startCreatesTheApplicationAndShowsTheLayout() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

		// Application resolves to this package's own class, because android.app.Application is not
		// imported, so the check fails if the manifest does not name the game's Application
		// subclass.
		assertTrue(RuntimeEnvironment.getApplication() instanceof Application);

		View added = new View(activity);
		activity.addView(added);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The layout must be the first child of the system content frame, and addView must put
		// views inside it rather than beside it.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertSame(layout, added.getParent());
		assertTrue(layout.isShown());
	}

	@Test
	public void activityResultReachesTheCallbackOfItsRequestCodeOnly() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		final Intent[] received = new Intent[2];
		activity.addActivityResultCallback(7, new IActivityResultCallback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				received[0] = data;
			}
		});
		activity.addActivityResultCallback(8, new IActivityResultCallback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				received[1] = data;
			}
		});
		Intent request = new Intent("request");
		activity.startActivityForResult(request, 7);
		Intent result = new Intent("result");
		// receiveResult passes the result through the activity's onActivityResult with request
		// code 7, the code recorded by startActivityForResult, so the callback for code 8 must
		// stay untouched.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);

		assertSame(result, received[0]);
		assertNull(received[1]);
	}
}
