/*
 * Tests the storage layer without any screen. savedGame writes a two-player game through
 * GameTableAdapter, load runs LoadGameAction on the calling thread and collects the single message
 * it posts to a main-looper handler, and rows counts a table through a fresh
 * GameScoreDatabaseHelper. The tests cover loading by guid, a drop-and-recreate upgrade, updating
 * a saved game in place, and deleting a game while its players stay.
 */
package org.dalvofen.apps.gameScore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.dalvofen.apps.gameScore.action.LoadGameAction;
import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.database.player.PlayerTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.utils.constants.ActionCodes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loading a game, upgrading the database, and the save, load, rename and delete round trip that the
 * saved games rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private Game savedGame() {
		Game game = new Game();
		game.setName("Friday");
		for (String name : new String[] {"Ann", "Bob"}) {
			Player player = new Player();
			player.setName(name);
			// The score is ten times the name length: "Ann" and "Bob" each get 30.
			player.addScore(name.length() * 10);
			game.addPlayer(player);
		}
		GameTableAdapter games = new GameTableAdapter(context).open();
		games.createOrUpdate(game);
		games.close();
		return game;
	}

	/** Runs a LoadGameAction and returns the message it posts. */
	private Message load(Game game, Context from) {
		final List<Message> posted = new ArrayList<Message>();
		new LoadGameAction(game, from, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns.
				posted.add(Message.obtain(msg));
			}
		}).run();
		// The action posts its result, so the main looper must be idled before the list holds it.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one message is expected for each run.
		assertEquals(1, posted.size());
		return posted.get(0);
	}

	private long rows(String table) {
		GameScoreDatabaseHelper helper = new GameScoreDatabaseHelper(context);
		long rows = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table);
		helper.close();
		return rows;
	}

	@Test
	public void loadGameActionLoadsOneGameByGuid() {
		Game saved = savedGame();
		Game game = new Game();
		game.setGuid(saved.getGuid());
		Message msg = load(game, context);
		assertEquals(ActionCodes.CODE_LOAD_SUCCESSFULLY, msg.what);
		// The action fills the Game passed in, holding only a guid, instead of returning a new
		// object.
		assertSame(game, msg.obj);
		assertEquals("Friday", game.getName());
		assertEquals(2, game.getPlayers().size());
		assertEquals(30, game.getPlayers().get(0).getScore());
		assertEquals("Bob", game.getPlayers().get(1).getName());

		// A null context makes the load report the unsuccessful code.
		assertEquals(ActionCodes.CODE_LOAD_UNSUCCESSFULLY, load(game, null).what);
	}

	@Test
	public void upgradeDropsAndRecreatesTheTables() {
		savedGame();
		GameScoreDatabaseHelper helper = new GameScoreDatabaseHelper(context);
		// An upgrade from version 1 to 2 empties all three tables.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		helper.close();
		assertEquals(0, rows("games"));
		assertEquals(0, rows("players"));
		assertEquals(0, rows("games_to_players"));
		savedGame();
		// After the tables are recreated, a new save links its two players to the game again.
		assertEquals(2, rows("games_to_players"));
	}

	@Test
	public void savingAgainUpdatesWithoutDuplicates() {
		Game game = savedGame();
		game.setName("Saturday");
		game.getPlayers().get(0).setName("Anna");
		game.getPlayers().get(0).addScore(5);
		// Bob is removed from the game before it is saved again.
		game.removePlayer(game.getPlayers().get(1));
		GameTableAdapter games = new GameTableAdapter(context).open();
		games.createOrUpdate(game);
		ArrayList<Game> all = games.getAll();
		games.close();
		assertEquals(1, all.size());
		// One game means the second save updated the first game; its start date comes back
		// truncated to whole seconds, for example 1234 ms to 1000.
		assertEquals("Saturday", all.get(0).getName());
		// Dates are kept in whole seconds.
		assertEquals(game.getStartDate().getTime() / 1000 * 1000, all.get(0).getStartDate().getTime());
		Game loaded = (Game) load(all.get(0), context).obj;
		assertEquals(1, loaded.getPlayers().size());
		assertEquals("Anna", loaded.getPlayers().get(0).getName());
		// 30 + 5 = 35 for the renamed player.
		assertEquals(35, loaded.getPlayers().get(0).getScore());
		// The players table still has 2 rows: Anna replaced Ann without a duplicate row, and Bob's
		// row stays after he left the game.
		assertEquals(2, rows("players"));
	}

	@Test
	public void deleteRemovesTheGameAndItsLinksButKeepsPlayers() {
		Game game = savedGame();
		// A second savedGame call adds a second game with two new players: 2 games, 4 links and 4
		// players.
		savedGame();
		GameTableAdapter games = new GameTableAdapter(context).open();
		games.delete(game);
		assertEquals(1, games.getAll().size());
		games.close();
		// Deleting one game drops its 2 links and leaves the other game's 2 links.
		assertEquals(2, rows("games_to_players"));
		PlayerTableAdapter players = new PlayerTableAdapter(context).open();
		// All 4 players remain after the game is deleted.
		assertEquals(4, players.getAll().size());
		players.close();
	}
}
