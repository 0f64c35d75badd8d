/*
 * Unit-tests Game and Player without Android. Players are matched by guid rather than by name,
 * ordering by score is stable and sorts the same list object in place, and addScore records
 * history while setScore does not.
 */
package org.dalvofen.apps.gameScore.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules of Game that the main screen rests on. */
public class GameTest {

	private static Player player(String name, int score) {
		Player player = new Player();
		player.setName(name);
		player.setScore(score);
		return player;
	}

	private static List<String> names(Game game) {
		List<String> names = new ArrayList<String>();
		for (Player player : game.getPlayers())
			names.add(player.getName());
		return names;
	}

	@Test
	public void addOrUpdateMatchesByGuidAndKeepsThePlace() {
		Game game = new Game();
		Player ann = player("Ann", 0);
		game.addOrUpdatePlayer(ann);
		game.addOrUpdatePlayer(player("Bob", 0));
		Player renamed = player("Anna", 3);
		renamed.setGuid(ann.getGuid());
		// The shared guid makes this an update: "Anna" replaces Ann at index 0 instead of being
		// appended.
		game.addOrUpdatePlayer(renamed);
		assertEquals(Arrays.asList("Anna", "Bob"), names(game));
		assertSame(renamed, game.getPlayers().get(0));
	}

	@Test
	public void removeMatchesByGuidAndIgnoresUnknownPlayers() {
		Game game = new Game();
		Player ann = player("Ann", 0);
		game.addPlayer(ann);
		game.addPlayer(player("Bob", 0));
		// A player with the same name but a new guid removes nothing.
		game.removePlayer(player("Ann", 0));
		assertEquals(2, game.getPlayers().size());
		Player copy = player("other name", 9);
		copy.setGuid(ann.getGuid());
		game.removePlayer(copy);
		assertEquals(Arrays.asList("Bob"), names(game));
		game.removePlayers();
		assertFalse(game.hasPlayers());
	}

	@Test
	public void orderByScoreKeepsTiesAndTheListObject() {
		Game game = new Game();
		for (Player player : new Player[] {player("Ann", 5), player("Bob", 1), player("Cid", 5), player("Dan", 9)})
			game.addPlayer(player);
		List<Player> list = game.getPlayers();
		// Ascending gives Bob 1, Ann 5, Cid 5, Dan 9; the tied Ann and Cid keep their insertion
		// order in both directions.
		game.orderPlayersByScore(true);
		assertEquals(Arrays.asList("Bob", "Ann", "Cid", "Dan"), names(game));
		game.orderPlayersByScore(false);
		assertEquals(Arrays.asList("Dan", "Ann", "Cid", "Bob"), names(game));
		// The same list object is reordered in place, so anyone holding the list sees the new
		// order.
		assertSame(list, game.getPlayers());
	}

	@Test
	public void addScoreKeepsHistoryAndSetScoreDoesNot() {
		Player ann = player("Ann", 0);
		ann.addScore(5);
		ann.addScore(-2);
		ann.setScore(10);
		assertEquals(10, ann.getScore());
		// The history keeps 5 and -2 even though setScore replaced the score with 10.
		assertEquals(Arrays.asList(5, -2), ann.getScoreHistory());
	}
}
