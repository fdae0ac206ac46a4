/*
 * Lazily created singleton that sends global broadcasts for the action strings declared here.
 * initBroadcastService must store a Context before anything is sent; until then, or with a null or
 * empty action, both send methods drop the call without any error.
 */
package com.velrarix.parents.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadcastUtil {

	// broadcast constant
	public static final String ACTION_LOGIN = "Login";
	public static final String ACTION_LOGOUT = "Logout";
	public static final String ACTION_LOCATION_UPDATED = "LocationUpdated";

	private static BroadcastUtil instance;
	private Context context;

	public static BroadcastUtil getInstance() {
		if (instance == null) {
			instance = new BroadcastUtil();
		}
		return instance;
	}

	public void initBroadcastService(Context context) {
		this.context = context;
	}

	public void sendBroadcast(String action) {
		if (context != null && action != null && !action.equals("")) {
			Intent intent = new Intent(action);
			context.sendBroadcast(intent);
		}
	}

	public void sendBroadcast(String action, Bundle bundle) {
		if (context != null && action != null && !action.equals("")) {
			Intent intent = new Intent(action);
			// The bundle travels nested under the extra key "data", so receivers must fetch it
			// with that exact key.
			intent.putExtra("data", bundle);
			context.sendBroadcast(intent);
		}
	}
}
