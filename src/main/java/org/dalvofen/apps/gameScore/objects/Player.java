package org.dalvofen.apps.gameScore.objects;

import java.io.Serializable;
import java.util.ArrayList;

import org.dalvofen.utils.GUID;

public class Player implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The id of the player */
	private String guid;

	/** The name of the player */
	private String name;

	/** The Player actual score */
	private int score;

	/** The drawable icon */
	private int iconDrawable;

	/** The score Hisory */
	private ArrayList<Integer> scoreHistory;

	/**
	 * The default icon is the first drawable of the first library in PlayerIcons.ICONS.
	 */
	public Player() {
		this.guid = GUID.getGUID();
		this.name = "";
		this.score = 0;
		this.iconDrawable = PlayerIcons.ICONS[1][0];
		this.scoreHistory = new ArrayList<Integer>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Each added score is kept in the history as well as added to the total. setScore changes only
	 * the total and leaves the history as it is.
	 */
	public void addScore(int score) {
		this.scoreHistory.add(score);
		this.score += score;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String id) {
		this.guid = id;
	}

	/**
	 * Two players are equal when their guids are equal; name, score and icon do not count. The hash
	 * code follows the guid too.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof Player) {
			result = guid.equals(((Player) o).getGuid());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return guid.hashCode();
	}

	public int getIdIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(int iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public ArrayList<Integer> getScoreHistory() {
		return scoreHistory;
	}

}
