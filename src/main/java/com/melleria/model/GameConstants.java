package com.melleria.model;

public class GameConstants {

	/**
	 * Added to penaltyTime once per CLevel.addTimePenalty call, so three calls give 9000.
	 */
	public static int timePenalty = 3000;
	public static int maxEntries = 20;
	
}
