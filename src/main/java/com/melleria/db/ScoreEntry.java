package com.melleria.db;

/**
 * One row of a score table; position is the 1-based rank that DatabaseManager.getEntries stamps.
 */
public class ScoreEntry {

	private long id;
	private String name;
	private long score;
	private int position;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
