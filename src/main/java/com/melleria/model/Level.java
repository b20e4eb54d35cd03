/*
 * World-mode levels; their count fixes the world table at eight rows.
 */
package com.melleria.model;

public enum Level {
	LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, LEVEL8;	
}
