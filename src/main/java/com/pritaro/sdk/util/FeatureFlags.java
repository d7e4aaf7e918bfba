/*
 * Reads the SDK config's flags on each call and tests one bit: bits 1, 2 and 16 report whether
 * they are set, bits 4 and 8 whether they are clear. Example: flags 5 make isFlag1Set true and
 * isFlag4Clear false.
 */
package com.pritaro.sdk.util;

import com.pritaro.sdk.config.SdkConfig;

public class FeatureFlags {
	public static boolean isFlag1Set() {
		int flag = SdkConfig.getInstance().getFlags();
		return ((flag & 1) != 0);
	}
	
	public static boolean isFlag2Set() {
		int flag = SdkConfig.getInstance().getFlags();
		return ((flag & 2) != 0);
	}
	
	public static boolean isFlag4Clear() {
		int flag = SdkConfig.getInstance().getFlags();
		return ((flag & 4) == 0);
	}
	
	public static boolean isFlag8Clear() {
		int flag = SdkConfig.getInstance().getFlags();
		return ((flag & 8) == 0);
	}
	
	public static boolean isFlag16Set() {
		int flag = SdkConfig.getInstance().getFlags();
		return ((flag & 16) != 0);
	}
}
