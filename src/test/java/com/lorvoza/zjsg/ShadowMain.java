package com.lorvoza.zjsg;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library: Main's native callbacks land here, and each call is
 * logged and kept so that tests can read what the game was told.
 */
@Implements(Main.class)
public class ShadowMain extends ShadowActivity {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		Log.i("NativeGame", call);
		calls.add(call);
	}

	@Implementation
	protected static void NativeCheckCodeCB(int type) {
		record("NativeCheckCodeCB(" + type + ")");
	}

	@Implementation
	protected static void NativePayCB(String chargeid, int resultcode) {
		record("NativePayCB(" + chargeid + ", " + resultcode + ")");
	}

	@Implementation
	protected static void NativeExitCB(int exitCode) {
		record("NativeExitCB(" + exitCode + ")");
	}
}
