/*
 * Only constants: each value is a fraction of the screen width, so a cover's width in pixels is
 * that width times the chosen factor.
 */
package com.bellania.vipworld.constants;

/**
 * Share of the screen width that one cover takes, read by CoverSizeUtils. Each set holds a factor
 * for a tablet and for a phone in portrait, and one for every device in landscape.
 */
public class CoverSizes
{
	// covers of the detail image grid: two a row on a phone, three on a tablet
	public static final double squarePortraitTabletFactor = 0.3;
	/**
	 * For example, a phone 1080 px wide in portrait gives 1080 × 0.45 = 486 px per cover, and two
	 * covers fill 972 px.
	 */
	public static final double squarePortraitPhoneFactor = 0.45;
	public static final double squareLandscapeTabletFactor = 0.22;
	public static final double squareLandscapePhoneFactor = 0.3;
	public static final double squareFallbackFactor = 0.22;

	// wider row covers
	public static final double altPortraitTabletFactor = 0.25;
	public static final double altPortraitPhoneFactor = 0.4;
	public static final double altPortraitFallbackFactor = 0.2;
	public static final double altLandscapeTabletFactor = 0.2;
	public static final double altLandscapePhoneFactor = 0.25;
	public static final double altLandscapeFallbackFactor = 0.2;

	// covers of the home page's horizontal rows: about three in view on a phone
	public static final double defaultTabletFactor = 0.2;
	/**
	 * For example, 1080 × 0.3 = 324 px, so three covers take 972 px.
	 */
	public static final double defaultPhoneFactor = 0.3;
	public static final double defaultFallbackFactor = 0.18;
}
