// Stand-in for the publisher's SDK entry: it keeps what it is handed and does nothing else.
package com.android.hlucky.sdk;

import android.app.Activity;
import android.app.Application;

public class SdkInterface {
	static Application application;
	static Activity activity;

	public static void initApp(Application app) {
		application = app;
	}

	public static void initSdk(Activity act) {
		activity = act;
	}
}
