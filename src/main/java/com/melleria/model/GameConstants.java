package com.melleria.model;

public class GameConstants {

	/**
	 * Added to bonusTime once per CLevel.addTimeBonus call, so three calls give 9000.
	 */
	public static int timeBonus = 3000;
	public static int maxEntries = 20;
	
}
