// Stand-in for the ad SDK's banner sizes: only the BANNER constant that the screens pass on.
package com.google.ads;

public class AdSize {
	/**
	 * BANNER carries no size here; the SDK's BANNER is 320 × 50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
