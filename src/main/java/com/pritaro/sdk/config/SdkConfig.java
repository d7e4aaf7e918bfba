/*
 * Holds one process-wide int of flag bits, starting at 0, written by PritaroSDK.initPlatform and
 * read through getFlags.
 */
package com.pritaro.sdk.config;

public class SdkConfig {
	private static final SdkConfig instance = new SdkConfig();
	private int flags;

	public static SdkConfig getInstance() {
		return instance;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
