/*
 * A process-wide singleton whose initPlatform packs its three switches into SdkConfig's flag mask
 * as bits 1, 2 and 4, so true, true, false stores 3; context and appId go unread.
 */
package com.pritaro.sdk.api;

import android.content.Context;

import com.pritaro.sdk.config.SdkConfig;

public class PritaroSDK {
	private static final PritaroSDK instance = new PritaroSDK();

	public static PritaroSDK getInstance() {
		return instance;
	}

	public void initPlatform(Context context, String appId, boolean flag1, boolean flag2, boolean flag4) {
		SdkConfig.getInstance().setFlags((flag1 ? 1 : 0) | (flag2 ? 2 : 0) | (flag4 ? 4 : 0));
	}
}
