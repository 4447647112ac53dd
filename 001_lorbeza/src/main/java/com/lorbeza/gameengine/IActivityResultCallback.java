/*
 * Receives the result GameActivity gets for one registered request code.
 */
package com.lorbeza.gameengine;

import android.content.Intent;

public interface IActivityResultCallback {
	void onActivityResult(int resultCode, Intent data);
}
