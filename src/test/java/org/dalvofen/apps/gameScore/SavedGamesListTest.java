/*
 * Checks the saved-games screen. Two games are written through SaveGameAction before the main
 * screen starts, and the list is opened from the load button. A row can then load its game back
 * into the main screen, be renamed through a dialog, or be deleted, and savedGames reads the
 * database back to confirm each change. The list fills later, so openList waits until both rows
 * are present.
 */
package org.dalvofen.apps.gameScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.dalvofen.apps.gameScore.action.SaveGameAction;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The saved games list opened from the main screen. */
public class SavedGamesListTest extends AppTestBase {

	private GamesListActivity list;
	/**
	 * Counter for the start dates: the first save gets 60000 ms and the second 120000 ms, so
	 * "First" comes before "Second".
	 */
	private int saved;

	/** Saves two games as the app does, then opens the saved games list. */
	private void openList() throws Exception {
		save("First", "Ann", 10);
		// Players are given as name and score pairs.
		save("Second", "Bob", 20, "Cid", 5);
		start();
		click(main, R.id.loadGameImageButton);
		list = opened(GamesListActivity.class);
		waitFor(() -> list.getListAdapter().getCount() == 2);
	}

	private void save(String name, Object... players) {
		Game game = new Game();
		game.setName(name);
		// The list is ordered by start date.
		game.setStartDate(new Date(++saved * 60000L));
		// Steps two at a time over the pairs, so the arguments must come in even numbers.
		for (int i = 0; i < players.length; i += 2) {
			Player player = new Player();
			player.setName((String) players[i]);
			player.addScore((Integer) players[i + 1]);
			game.addPlayer(player);
		}
		new SaveGameAction(game, RuntimeEnvironment.getApplication()).run();
	}

	private View gameRow(int position) {
		idle();
		// The child index is used directly as the position, unlike row() in the base class, which
		// subtracts the first visible position.
		return list.getListView().getChildAt(position);
	}

	private List<String> savedNames() {
		List<String> names = new ArrayList<String>();
		for (Game game : savedGames())
			names.add(game.getName());
		return names;
	}

	@Test
	public void loadSavedGame() throws Exception {
		openList();
		assertEquals("Second", text(gameRow(1), R.id.gameNameTextView));
		// The last-save time is shown as day-month-year with hours and minutes.
		assertTrue(text(gameRow(1), R.id.gameLastSaveTextView).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
		ListView games = list.getListView();
		games.performItemClick(gameRow(1), 1, 1);
		// Clicking a row finishes the list with that game as its result, and deliver passes it to
		// the main screen.
		deliver(list);
		assertEquals(Arrays.asList("Bob", "Cid"), names());
		assertEquals("5", text(row(1), R.id.playerScoreTextView));
		// A loaded game can be saved right away.
		assertTrue(menuItem(R.id.saveGameItem).isEnabled());
	}

	@Test
	public void renameSavedGame() throws Exception {
		openList();
		gameRow(0).findViewById(R.id.editGameImageButton).performClick();
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText("Renamed");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Renamed", text(gameRow(0), R.id.gameNameTextView));
		// The rename reaches the database as well as the row.
		assertEquals(Arrays.asList("Renamed", "Second"), savedNames());
	}

	@Test
	public void deleteSavedGame() throws Exception {
		openList();
		gameRow(0).findViewById(R.id.deleteGameImageButton).performClick();
		idle();
		// Deleting removes the row from the adapter and the game from the database.
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("Second", text(gameRow(0), R.id.gameNameTextView));
		assertEquals(Arrays.asList("Second"), savedNames());
	}
}
