// Stand-in for the publisher's server: there is none, so the game keeps the defaults it gets
// when the server sent nothing, and no code passes the check.
package com.android.hlucky.multi;

import android.content.Context;

public class Tools {
	public static void getGameParamter() {
	}

	public static void getMixPayTypeTask() {
	}

	public static int getBuyButtonTag(Context context) {
		return 0;
	}

	public static int getFeeTextSize(Context context) {
		return 0;
	}

	public static int getExitTag(Context context) {
		return 1;
	}

	public static int checkCode() {
		return 0;
	}
}
