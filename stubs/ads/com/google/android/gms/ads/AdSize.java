package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner sizes: only the standard banner the app asks for.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
