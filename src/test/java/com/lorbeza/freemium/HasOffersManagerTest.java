/*
 * Sends each HasOffersManager call once and reads back what the tracker logs under its tag.
 */
package com.lorbeza.freemium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbeza.freemium.hasoffers.HasOffersManager;
import com.lorbeza.freemium.hasoffers.HasOffersManagerInteface;
import com.lorbeza.gameengine.GameActivity;

import org.junit.Test;
import com.lorbeza.AppTestRunner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class HasOffersManagerTest {

	/**
	 * Collects, in order, the messages logged under MobileAppTracker. Each measure call adds one
	 * line.
	 */
	private static List<String> measured() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAppTracker")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void eachCallReachesTheTracker() {
		HasOffersManager manager = new HasOffersManager(Robolectric.buildActivity(GameActivity.class).setup().get());
		manager.init("adv-1", "conv-key", true);
		manager.setInt(HasOffersManagerInteface.INT_AGE, 33);
		manager.setInt(HasOffersManagerInteface.INT_GENDER, 1);
		manager.setInt(99, 5);
		manager.setBool(HasOffersManagerInteface.BOOL_PAYING_USER, true);
		manager.setString(HasOffersManagerInteface.STRING_USER_ID, "fred-42");
		manager.setString(HasOffersManagerInteface.STRING_USER_EMAIL, "fred@bedrock.example");
		manager.setString(HasOffersManagerInteface.STRING_USER_NAME, "Fred");
		manager.setLocation(1.5, 2.5, 3.5);
		manager.setGoogleAdvertisingId("gaid-7", false);
		manager.trackSession();
		manager.trackAction("level_up", "ref-1", 0, "USD", null, null);
		manager.addMATEventItem("shell", 2, 0.5, 1.0, "a", null, null, null, null);
		manager.addMATEventItem("club", 1, 3.0, 3.0, null, null, null, null, null);
		manager.trackActionWithItems("purchase", "ref-2", 4.0, "EUR", "receipt", "signature");
		manager.trackAction("level_up", "ref-3", 0, "USD", null, null);

		List<String> measured = measured();
		// One line before the session, the session itself and the three events make five.
		assertEquals(5, measured.size());
		// The tracker state after every setter; setInt(99, 5) added nothing to it. The same text
		// ends each measured line, since every measure comes after the setters.
		String values = "{advertiserId=adv-1, age=33, existingUser=true, gender=1, googleAdvertisingId=gaid-7, limitAdTracking=false,"
				+ " location=1.5,2.5,3.5, packageName=com.lorbeza.flintstones, payingUser=true, userEmail=fred@bedrock.example, userId=fred-42, userName=Fred}";
		assertEquals("session " + values, measured.get(1));
		assertTrue(measured.get(2).startsWith("event level_up revenue=0.0 USD refId=ref-1") && measured.get(2).endsWith("items=[] " + values));
		// Both items appear in the order they were added, each as name, quantity, unit price,
		// revenue and its five attributes.
		assertTrue(measured.get(3), measured.get(3).endsWith("items=[shell x2 @0.5 =1.0 [a, null, null, null, null], club x1 @3.0 =3.0 [null, null, null, null, null]] " + values));
		// The last event carries no items, because trackActionWithItems cleared them, and its null
		// receipt and signature print as null.
		assertTrue(measured.get(4).contains("refId=ref-3 receipt=null signature=null items=[] "));
	}
}
