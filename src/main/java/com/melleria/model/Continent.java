/*
 * Regions with one score table each; in CLevel's index, 2 is ASIEN and 3 is AFRICA.
 */
package com.melleria.model;

public enum Continent {
	AMERICA, EUROPE, AFRICA, ASIEN, WORLD;
}
