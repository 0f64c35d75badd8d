package org.dalvofen.apps.gameScore.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.dalvofen.utils.GUID;
import org.dalvofen.utils.InformationFormat;

public class Game implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The unique id of the game */
	private String guid;

	/** The start date of the game */
	private Date startDate;

	/** The last save date of the game */
	private Date lastSaveDate;

	/** The name of the game */
	private String name;

	/** Player List */
	private ArrayList<Player> players;

	/** True if game is started false otherwise */
	private boolean started;

	/**
	 * A new game gets a fresh guid, a date-based default name, no players and is not started.
	 */
	public Game() {
		this.name = "Game " + InformationFormat.formatDate(new Date());
		this.guid = GUID.getGUID();
		this.players = new ArrayList<Player>();
		this.startDate = new Date();
		this.started = false;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public void setPlayers(ArrayList<Player> players) {
		this.players = players;
	}

	/**
	 * Add a player to the list of players
	 * 
	 * @param player
	 */
	public void addPlayer(Player player) {
		players.add(player);
	}

	/**
	 * Add a player to the list of players or update it if it
	 * already exist.
	 * 
	 * @param player
	 */
	public void addOrUpdatePlayer(Player player) {
		// contains and indexOf go through Player.equals, so players match by guid. The stored
		// object is replaced by the given one at the same position.
		if(players.contains(player)) {
			int index = players.indexOf(player);
			players.remove(player);
			players.add(index, player);
		} else {
			players.add(player);
		}
	}

	/**
	 * Remove a player from the list of players
	 * 
	 * @param player
	 */
	public void removePlayer(Player player) {
		if(players.contains(player))
			players.remove(player);
	}

	/**
	 * Return true if there are some players in the game
	 * @return
	 */
	public boolean hasPlayers() {
		return players.size() != 0;
	}

	public void setLastSaveDate(Date lastSaveDate) {
		this.lastSaveDate = lastSaveDate;
	}

	public Date getLastSaveDate() {
		return lastSaveDate;
	}

	/**
	 * Replaces the list object rather than clearing it; anyone still holding the old list keeps
	 * the old players.
	 */
	public void removePlayers() {
		this.players = new ArrayList<Player>();
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * This method will randomly recreate the order of the players
	 */
	public void randomizePlayersOrder() {
		// The loop walks a copy because it removes and reinserts in players; changing the list
		// being iterated would throw ConcurrentModificationException.
		ArrayList<Player> newPlayersList = (ArrayList<Player>) players.clone();
		Player tmpPlayer;
		int newIndex;
		int index;
		for(Player player : newPlayersList) {
			index = players.indexOf(player);
			tmpPlayer = players.remove(index);
			// Picks an index between 0 and size of the list with the player removed, so every
			// slot is possible.
			newIndex = (int) ((players.size() + 1) * Math.random());
			players.add(newIndex, tmpPlayer);
		}
	}

	/**
	 * This method will randomly select an icon for all players
	 */
	public void randomizePlayerIcons() {
		int libNumber;
		int iconNumber;
		for(Player player : players) {
			// Only odd rows of ICONS hold drawables. With 8 rows, length/2 is 4, so the value is 0
			// to 3, giving rows 1, 3, 5 or 7.
			libNumber = (int) ((PlayerIcons.ICONS.length / 2) * Math.random()) * 2 + 1;
			iconNumber = (int) (PlayerIcons.ICONS[libNumber].length * Math.random());
			player.setIconDrawable(PlayerIcons.ICONS[libNumber][iconNumber]);
		}		
	}

	/**
	 * Sorts the players by score, ascending or descending
	 */
	public void orderPlayersByScore(boolean asc) {
		// Repeated adjacent swaps until one full pass makes no swap. Swaps only on a strict
		// difference, so players with equal scores keep their relative order.
		Object[] playersArray = players.toArray();
		boolean ordered = false;
		while(!ordered) {
			ordered = true;
			for(int i = 0; i < playersArray.length - 1; i++) {
				Player player1 = (Player)playersArray[i];
				Player player2 = (Player)playersArray[i+1];
				if(asc) {
					if(player1.getScore()>player2.getScore()) {
						playersArray[i] = player2;
						playersArray[i+1] = player1;
						ordered = false;
					}
				} else {
					if(player1.getScore()<player2.getScore()) {
						playersArray[i] = player2;
						playersArray[i+1] = player1;
						ordered = false;
					}
				}
			}
		}
		// Refills the same list object so holders of the reference, such as list adapters, see the
		// new order.
		players.clear();
		for(int i = 0; i<playersArray.length; i++) {
			players.add((Player)playersArray[i]);
		}
	}
}
