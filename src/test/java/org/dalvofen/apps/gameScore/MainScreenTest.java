/*
 * Drives the main game screen as a user would, through the base class helpers start, click, opened
 * and deliver. Players are added, edited, deleted and shuffled, a game is started and scored on
 * the number pad, and ordering and settings are applied. Games are saved from the menu or from the
 * new-game and back dialogs. A child screen's result reaches the main screen only once deliver is
 * called, so list assertions follow that call. Saves and the saved-player search finish later, so
 * those tests poll with waitFor.
 */
package org.dalvofen.apps.gameScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dalvofen.apps.gameScore.database.player.PlayerTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.gameScore.objects.PlayerIcons;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the main screen does, run as its user does it. */
public class MainScreenTest extends AppTestBase {

	/**
	 * Position i of the list then holds the i-th name, because each player is appended in order
	 * through the edit screen.
	 */
	private void startWith(String... players) throws Exception {
		start();
		for (String name : players)
			addPlayer(name);
	}

	/** Taps the score of a row, which opens the number pad. */
	private AddScoreActivity pad(int position) {
		// Clicking a row's score text opens the number pad; row() idles first, so the row reflects
		// the current list.
		assertTrue(row(position).findViewById(R.id.playerScoreTextView).performClick());
		return opened(AddScoreActivity.class);
	}

	/** Adds a score to the player of a row through AddScoreActivity's keys. */
	private void score(int position, String... keys) {
		AddScoreActivity pad = pad(position);
		for (String key : keys)
			press(pad, key);
		// Saving finishes the pad with the typed score, and deliver adds it to that row's player;
		// for example, keys "5" then save add 5.
		click(pad, R.id.saveScoreImageButton);
		deliver(pad);
	}

	@Test
	public void addPlayersAndCancel() throws Exception {
		startWith("Ann", "Bob");
		assertEquals(Arrays.asList("Ann", "Bob"), names());
		assertEquals("Bob", text(row(1), R.id.playerNameTextView));
		// With two players the shuffle-players button is enabled; shufflePlayersAndIcons shows it
		// disabled with one player.
		assertTrue(main.findViewById(R.id.randomizeUsersImageButton).isEnabled());
		click(main, R.id.addPlayerImageButton);
		EditPlayerActivity edit = opened(EditPlayerActivity.class);
		((EditText) edit.findViewById(R.id.playerNameEditText)).setText("Cid");
		// Cancel drops the typed "Cid", so the delivered result leaves the list as it was.
		click(edit, R.id.cancelImageButton);
		deliver(edit);
		assertEquals(Arrays.asList("Ann", "Bob"), names());
	}

	@Test
	public void editPlayerInPlace() throws Exception {
		startWith("Ann", "Bob");
		// The guid is kept so the test can show that the edit replaced the player in place.
		String guid = main.playerArrayAdapter.getItem(0).getGuid();
		row(0).findViewById(R.id.editImageButton).performClick();
		EditPlayerActivity edit = opened(EditPlayerActivity.class);
		assertEquals("Ann", text(edit, R.id.playerNameEditText));
		((EditText) edit.findViewById(R.id.playerNameEditText)).setText("Anna");
		click(edit, R.id.saveImageButton);
		deliver(edit);
		assertEquals(Arrays.asList("Anna", "Bob"), names());
		// Same guid at position 0 means the edit updated the existing entry rather than appending
		// a new one.
		assertEquals(guid, main.playerArrayAdapter.getItem(0).getGuid());
		// A long click on the name opens the same edit screen, filled with that row's player.
		assertTrue(row(1).findViewById(R.id.playerNameTextView).performLongClick());
		assertEquals("Bob", text(opened(EditPlayerActivity.class), R.id.playerNameEditText));
	}

	@Test
	public void deletePlayer() throws Exception {
		startWith("Ann", "Bob", "Cid");
		row(1).findViewById(R.id.deleteImageButton).performClick();
		// Only the middle row goes, and the neighbours keep their order.
		assertEquals(Arrays.asList("Ann", "Cid"), names());
	}

	@Test
	public void changeIconOrClose() throws Exception {
		startWith("Ann");
		assertTrue(row(0).findViewById(R.id.playerIconImageView).performLongClick());
		PlayerIconActivity icons = opened(PlayerIconActivity.class);
		// The second group of the icon screen; its second child is the gallery whose items are
		// clicked.
		LinearLayout blue = (LinearLayout) ((LinearLayout) icons.findViewById(R.id.baseLinearLayout)).getChildAt(1);
		((Gallery) blue.getChildAt(1)).performItemClick(null, 3, 3);
		click(icons, R.id.saveImageButton);
		deliver(icons);
		// The test expects position 3 of that gallery to select ICONS[3][3].
		assertEquals(PlayerIcons.ICONS[3][3], main.playerArrayAdapter.getItem(0).getIdIconDrawable());

		row(0).findViewById(R.id.playerIconImageView).performLongClick();
		icons = opened(PlayerIconActivity.class);
		((Gallery) blue.getChildAt(1)).performItemClick(null, 5, 5);
		// Close discards the pick at position 5, so the icon stays ICONS[3][3].
		click(icons, R.id.closeImageButton);
		deliver(icons);
		assertEquals(PlayerIcons.ICONS[3][3], main.playerArrayAdapter.getItem(0).getIdIconDrawable());
	}

	@Test
	public void pickSavedPlayer() throws Exception {
		// The players are written to the database before launch, so the search dialog has two
		// stored players to list.
		PlayerTableAdapter players = new PlayerTableAdapter(RuntimeEnvironment.getApplication()).open();
		for (String name : new String[] {"Ann", "Bob"}) {
			Player player = new Player();
			player.setName(name);
			players.saveOrUpdate(player);
		}
		players.close();
		start();
		click(main, R.id.searchPlayerImageButton);
		// The dialog appears only after the stored players have been read, so the test polls until
		// it is showing.
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertEquals(2, dialog().getListView().getAdapter().getCount());
		// Choosing index 1 adds Bob, the second stored player, as the game's only player.
		dialog().getListView().performItemClick(null, 1, 1);
		idle();
		assertEquals(Arrays.asList("Bob"), names());
	}

	@Test
	public void renameGame() throws Exception {
		start();
		EditText name = (EditText) main.findViewById(R.id.gameNameEditText);
		name.setText("Friday");
		// Adding a player shows the game again, name included.
		addPlayer("Ann");
		// The field keeps "Friday" even after the main screen is refreshed by the returning
		// player.
		assertEquals("Friday", name.getText().toString());
	}

	@Test
	public void shufflePlayersAndIcons() throws Exception {
		startWith("Ann");
		// One player keeps shuffle-players disabled, though shuffle-icons works.
		assertFalse(main.findViewById(R.id.randomizeUsersImageButton).isEnabled());
		Set<Integer> icons = new HashSet<Integer>();
		// Ten icon shuffles must produce at least two different icons.
		for (int i = 0; i < 10; i++) {
			click(main, R.id.randomizeIconsImageButton);
			icons.add(main.playerArrayAdapter.getItem(0).getIdIconDrawable());
		}
		assertTrue(icons.size() > 1);
		for (int icon : icons) {
			boolean known = false;
			// Every icon picked must come from a row of ICONS at an odd index (1, 3, ...).
			for (int lib = 1; lib < PlayerIcons.ICONS.length; lib += 2)
				for (int id : PlayerIcons.ICONS[lib])
					known |= id == icon;
			assertTrue(known);
		}

		addPlayer("Bob");
		int kept = 0;
		// Each of 40 shuffles of two players must keep the same set of names. If each shuffle kept
		// the order with odds of one half, then all 40 kept or all 40 changed would have odds of 2
		// in 2^40.
		for (int i = 0; i < 40; i++) {
			List<String> before = names();
			click(main, R.id.randomizeUsersImageButton);
			assertEquals(new HashSet<String>(before), new HashSet<String>(names()));
			kept += before.equals(names()) ? 1 : 0;
		}
		assertTrue("the order is sometimes kept", kept > 0 && kept < 40);
	}

	@Test
	public void selectPlayerRow() throws Exception {
		startWith("Ann", "Bob");
		ListView list = (ListView) main.findViewById(R.id.playersListView);
		// Clicking item 1 selects Bob's row.
		list.performItemClick(row(1), 1, 1);
		// The list view sets its rows' selected state anew as it lays them out.
		assertTrue(main.playerArrayAdapter.getView(1, null, list).isSelected());
		// The selected row shows its top and bottom borders.
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.borderTopTextView).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.borderBottomTextView).getVisibility());
		assertFalse(main.playerArrayAdapter.getView(0, null, list).isSelected());
		// An unselected row hides its border as INVISIBLE, so the border still takes up space.
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.borderTopTextView).getVisibility());
	}

	@Test
	public void startGame() throws Exception {
		start();
		// With no players the game can't start.
		assertFalse(menuItem(R.id.startGameItem).isEnabled());
		addPlayer("Ann");
		addPlayer("Bob");
		// Save stays disabled until the game has started.
		assertFalse(menuItem(R.id.saveGameItem).isEnabled());
		choose(R.id.startGameItem);
		assertEquals("0", text(row(1), R.id.playerScoreTextView));
		// Starting the game collapses the name bar to height 0.
		assertEquals(0, main.findViewById(R.id.gameNameLinearLayout).getLayoutParams().height);
		assertFalse(menuItem(R.id.startGameItem).isEnabled());
		// The ordering items become enabled once the game has started.
		assertTrue(menuItem(R.id.orderAscItem).isEnabled());
	}

	@Test
	public void addScoreOnTheNumberPad() throws Exception {
		startWith("Ann");
		choose(R.id.startGameItem);
		AddScoreActivity pad = pad(0);
		assertEquals("Ann", text(pad, R.id.playerNameTextView));
		// Keys "1" then "2" build 12, and "-" makes it -12.
		press(pad, "1");
		press(pad, "2");
		press(pad, "-");
		assertEquals("-12", text(pad, R.id.scoreTextView));
		press(pad, "\u2190");
		assertEquals("-1", text(pad, R.id.scoreTextView));
		press(pad, "50");
		press(pad, "7");
		// The test expects "7" after "50" then "7" are pressed on -1.
		assertEquals("7", text(pad, R.id.scoreTextView));
		// Plus twice and minus once move 7 to 8.
		click(pad, R.id.plusScoreImageButton);
		click(pad, R.id.plusScoreImageButton);
		click(pad, R.id.minusScoreImageButton);
		click(pad, R.id.saveScoreImageButton);
		deliver(pad);
		// 0 + 8 gives the row total 8.
		assertEquals("8", text(row(0), R.id.playerScoreTextView));

		score(0, "-100");
		assertEquals("-92", text(row(0), R.id.playerScoreTextView));
		// A second score: 8 + -100 = -92, and the history lists both entries in order.
		assertEquals("8 + -100", text(row(0), R.id.historyTextView));
	}

	@Test
	public void invalidScoreStaysAndCloseChangesNothing() throws Exception {
		startWith("Ann");
		choose(R.id.startGameItem);
		AddScoreActivity pad = pad(0);
		// Backspace on the starting "0" leaves an invalid score, so saving shows a toast and the
		// pad stays open.
		press(pad, "\u2190");
		click(pad, R.id.saveScoreImageButton);
		assertEquals("Invalid score", toast());
		press(pad, "-");
		click(pad, R.id.saveScoreImageButton);
		// "-" alone is invalid too: a second toast appears and the pad is still not finishing.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(pad.isFinishing());
		// Plus from that invalid entry shows "1".
		click(pad, R.id.plusScoreImageButton);
		assertEquals("1", text(pad, R.id.scoreTextView));
		press(pad, "5");
		// Close throws away the typed 15 (or whatever the entry is), so the row stays at 0.
		click(pad, R.id.closeImageButton);
		deliver(pad);
		assertEquals("0", text(row(0), R.id.playerScoreTextView));
	}

	@Test
	public void orderByScoreFromMenuAndAutomatically() throws Exception {
		startWith("Ann", "Bob", "Cid");
		choose(R.id.startGameItem);
		// Scores Ann 5, Bob 100, Cid 50: descending gives Bob, Cid, Ann and ascending gives Ann,
		// Cid, Bob.
		score(0, "5");
		score(1, "100");
		score(2, "50");
		choose(R.id.orderDescItem);
		assertEquals(Arrays.asList("Bob", "Cid", "Ann"), names());
		choose(R.id.orderAscItem);
		assertEquals(Arrays.asList("Ann", "Cid", "Bob"), names());

		choose(R.id.settingsItem);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((CheckBox) settings.findViewById(R.id.automaticallyOrderPlayersCheckBox)).setChecked(true);
		((RadioButton) settings.findViewById(R.id.orderDescRadio)).setChecked(true);
		// Saving turns on automatic descending order before the next score is added.
		click(settings, R.id.saveImageButton);
		// Ann's 5 + 100 = 105 beats Bob's 100 and Cid's 50, so automatic descending order puts Ann
		// first.
		score(0, "100");
		assertEquals(Arrays.asList("Ann", "Bob", "Cid"), names());
		assertEquals("105", text(row(0), R.id.playerScoreTextView));
	}

	@Test
	public void settingsSaveOrCancel() throws Exception {
		start();
		choose(R.id.settingsItem);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		CheckBox automatic = (CheckBox) settings.findViewById(R.id.automaticallyOrderPlayersCheckBox);
		assertFalse(automatic.isChecked());
		assertFalse(settings.findViewById(R.id.orderDescRadio).isEnabled());
		automatic.setChecked(true);
		assertTrue(settings.findViewById(R.id.orderDescRadio).isEnabled());
		((RadioButton) settings.findViewById(R.id.orderDescRadio)).setChecked(true);
		click(settings, R.id.saveImageButton);
		assertEquals("Settings saved", toast());
		assertTrue(settings.isFinishing());
		// Save writes the "ord" flag and the "ordType" value into the app's shared preferences
		// file.
		SharedPreferences preferences = main.getSharedPreferences(AppSettings.SHARED_PREFERENCES_FILENAME, 0);
		assertTrue(preferences.getBoolean("ord", false));
		assertEquals(AppSettings.ORDER_TYPE_DESC, preferences.getInt("ordType", 0));

		// A second settings screen built from the same intent reads back the saved choice.
		settings = Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.orderDescRadio)).isChecked());
		((CheckBox) settings.findViewById(R.id.automaticallyOrderPlayersCheckBox)).setChecked(false);
		click(settings, R.id.cancelImageButton);
		assertTrue(settings.isFinishing());
		// Cancel leaves the AppSettings singleton as it was saved, even though the checkbox was
		// cleared.
		assertTrue(AppSettings.getInstance().orderPlayers());
		assertTrue(AppSettings.getInstance().orderDesc());
	}

	@Test
	public void saveGameWithScores() throws Exception {
		startWith("Ann", "Bob");
		choose(R.id.startGameItem);
		score(0, "50");
		choose(R.id.saveGameItem);
		// The save finishes later and reports through a toast, which the test waits for.
		waitFor(() -> "Game saved".equals(toast()));
		List<Game> games = savedGames();
		assertEquals(1, games.size());
		assertEquals(text(main, R.id.gameNameEditText), games.get(0).getName());
		// Ann is at index 0 with her 50.
		assertEquals(50, games.get(0).getPlayers().get(0).getScore());
		assertEquals("Bob", games.get(0).getPlayers().get(1).getName());
	}

	@Test
	public void newGameAsksToSaveFirst() throws Exception {
		startWith("Ann");
		click(main, R.id.newGameImageButton);
		// The negative answer clears the game without saving it.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, names().size());
		assertEquals(0, savedGames().size());

		addPlayer("Bob");
		click(main, R.id.newGameImageButton);
		// The positive answer saves the game first and then clears the list, which happens later,
		// hence the wait.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> names().isEmpty());
		assertEquals("Game saved", toast());
		assertEquals("Bob", savedGames().get(0).getPlayers().get(0).getName());
	}

	@Test
	public void backAsksToSaveAStartedGame() throws Exception {
		start();
		// With no started game, back finishes the screen at once, with no dialog.
		main.onBackPressed();
		assertTrue(main.isFinishing());

		startWith("Ann");
		choose(R.id.startGameItem);
		main.onBackPressed();
		// The neutral answer keeps the screen open; the negative answer finishes it without
		// saving.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		assertEquals(0, savedGames().size());

		// start() builds a fresh main activity, so this last case doesn't depend on the finished
		// one.
		startWith("Bob");
		choose(R.id.startGameItem);
		main.onBackPressed();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.isFinishing());
		assertEquals("Bob", savedGames().get(0).getPlayers().get(0).getName());
	}
}
