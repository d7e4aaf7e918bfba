/*
 * Initializes SdkInterface when the application process starts; any exception it throws is
 * ignored.
 */
package com.lorvoza.zjsg;

import android.app.Application;

import com.android.hlucky.sdk.SdkInterface;

public class GameApp extends Application {
	@Override
	public void onCreate() {
		try {
			SdkInterface.initApp(this);
		} catch (Exception e) {
		}
	}
}
