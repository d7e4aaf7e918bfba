// Stand-in for the analytics SDK's session tracking: no server; while enabled, each session
// from resume to pause is written to the log with its length and channel.
package com.analytics.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class SessionTracker {
	static final String TAG = "SessionTracker";
	static boolean enabled;
	static long sessionStart = -1;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void onResume(Context context) {
		if (enabled)
			sessionStart = SystemClock.elapsedRealtime();
	}

	public static void onPause(Context context) {
		if (!enabled || sessionStart < 0)
			return;
		Log.i(TAG, "session of " + context.getClass().getSimpleName() + ": "
				+ (SystemClock.elapsedRealtime() - sessionStart) + " ms, channel " + ChannelConfig.channel);
		sessionStart = -1;
	}
}
