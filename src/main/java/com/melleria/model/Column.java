/*
 * Sort keys for score lists; DatabaseManager.queryEntries orders ascending by each.
 */
package com.melleria.model;

public enum Column {

	ID, NAME, SCORE;
	
}
