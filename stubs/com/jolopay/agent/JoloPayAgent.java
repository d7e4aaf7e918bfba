// Stand-in for the JoloPay billing agent: it keeps the activity while it lives, nothing else.
package com.jolopay.agent;

import android.app.Activity;

public class JoloPayAgent {
	static Activity activity;

	public static void onCreate(Activity act) {
		activity = act;
	}

	public static void onResume() {
	}

	public static void onDestroy() {
		activity = null;
	}
}
