/*
 * Actions a player list asks its host to perform on one Player: add score, choose an icon, edit or
 * delete.
 */
package org.dalvofen.apps.gameScore;

import org.dalvofen.apps.gameScore.objects.Player;

public interface PlayerListContainer {

	public void addScore(Player player);
	public void openPlayerIconSelector(Player player);
	public void editPlayer(Player player);
	public void deletePlayer(Player player);
	
}
