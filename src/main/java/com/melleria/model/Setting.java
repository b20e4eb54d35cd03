/*
 * Selects which settings column DatabaseManager.getSetting returns.
 */
package com.melleria.model;

public enum Setting {
	VIBRATION, TON, TIME;
}
