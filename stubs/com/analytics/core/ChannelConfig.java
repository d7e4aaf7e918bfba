// Stand-in for the analytics SDK's channel setting: it keeps the channel for the sessions.
package com.analytics.core;

public class ChannelConfig {
	static String channel;

	public static void setChannel(String ch) {
		channel = ch;
	}
}
