/*
 * Main screen that builds a Game from players, runs it and saves it. The game field is the shared
 * state: buttons, dialogs and child-activity results change it, and showGame then rebuilds the
 * list adapter, name field, button states and options menu from it. Child activities are started
 * for a result and merged back in onActivityResult by request and result code. Loading players and
 * saving games run on background threads and report through Handlers, whose messages arrive on the
 * UI thread where the dialogs and toasts are made.
 */
package org.dalvofen.apps.gameScore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.dalvofen.apps.gameScore.action.LoadPlayersListAction;
import org.dalvofen.apps.gameScore.action.SaveGameAction;
import org.dalvofen.apps.gameScore.constants.ActivityRequestResultKeys;
import org.dalvofen.apps.gameScore.constants.IntentExtraKeys;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.gameScore.objects.adapters.PlayerArrayAdapter;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Request and result codes from ActivityRequestResultKeys pair with child activities: player
 * add/edit, add score, icon and load game. Any other result code is ignored.
 */
public class CreateGameActivity extends Activity implements PlayerListContainer {

	ListView playersListView;
	ImageButton addPlayerImageButton;
	ImageButton randomizeUsersImageButton;
	ImageButton randomizeIconsImageButton;
	ImageButton loadGameImageButton;
	ImageButton newGameImageButton;
	ImageButton searchPlayerImageButton;
	
	LinearLayout gameNameLinearLayout;
	
	EditText gameNameEditText;
	
	/**
	 * Replaced on each showGame. Shuffles and icon results only call notifyDataSetChanged on it
	 * instead of rebuilding, so they depend on it showing the game's current player list.
	 */
	PlayerArrayAdapter playerArrayAdapter;
	
	/**
	 * Replaced by a new Game when the user starts over and by a loaded game. Every screen state is
	 * derived from it in showGame.
	 */
	private Game game;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_create_game);

		// Must run before anything reads ordering settings. Without it, orderPlayers returns false
		// and score results are never reordered.
		AppSettings.getInstance().setAppPreferences(getSharedPreferences(AppSettings.SHARED_PREFERENCES_FILENAME, MODE_PRIVATE));
		
		game = new Game();
		
		addPlayerImageButton = (ImageButton) findViewById(R.id.addPlayerImageButton);
		playersListView = (ListView) findViewById(R.id.playersListView);
		loadGameImageButton = (ImageButton) findViewById(R.id.loadGameImageButton);
		searchPlayerImageButton = (ImageButton) findViewById(R.id.searchPlayerImageButton);
		newGameImageButton = (ImageButton) findViewById(R.id.newGameImageButton);
		randomizeUsersImageButton = (ImageButton) findViewById(R.id.randomizeUsersImageButton);
		randomizeIconsImageButton = (ImageButton) findViewById(R.id.randomizeIconsImageButton);
		gameNameEditText = (EditText)findViewById(R.id.gameNameEditText);

		gameNameLinearLayout = (LinearLayout) findViewById(R.id.gameNameLinearLayout);

		// Must follow the findViewById calls, since showGame uses the list, the name field and the
		// shuffle buttons.
		showGame();

		playersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				playerArrayAdapter.setSelectedPosition(position);
			}
		});

		addPlayerImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						EditPlayerActivity.class);
				// Uses the same request code as editing, so new and edited players both reach
				// addOrUpdatePlayer on RESULT_PLAYER_SAVED.
				startActivityForResult(intent, ActivityRequestResultKeys.REQUEST_EDIT_PLAYER);
			}
		});
		
		loadGameImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateGameActivity.this, GamesListActivity.class);
				startActivityForResult(intent, ActivityRequestResultKeys.REQUEST_GAME_SELECTED);
			}
		});
		
		searchPlayerImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list loads off the UI thread. This Handler is created on the UI thread, so
				// the dialog is built there. CODE_LOAD_SUCCESSFULLY carries the players; any
				// other code shows an empty list.
				Thread thread = new Thread(new LoadPlayersListAction(CreateGameActivity.this, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Starts empty so a failed load still shows a dialog rather than crashing
						// on a missing list.
						ArrayList<Player> players = new ArrayList<Player>();
						switch (msg.what) {
						case ActionCodes.CODE_LOAD_SUCCESSFULLY:
							players = ((ArrayList<Player>)msg.obj);
							break;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(CreateGameActivity.this);
						final PlayerArrayAdapter playerArrayAdapter = new PlayerArrayAdapter(CreateGameActivity.this, R.layout.adapter_player_list_row, players);
						playerArrayAdapter.setUseLongClick(false);
						builder.setAdapter(playerArrayAdapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Player player = playerArrayAdapter.getItem(which);
								// The picked player joins the current game; showGame then
								// refreshes the list and button states.
								game.addOrUpdatePlayer(player);
								showGame();
							}
						});
						builder.create().show();
					}
				}));
				thread.start();
			}
		});
		
		newGameImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A game with no players is simply replaced. Otherwise the dialog offers to save
				// first, and both answers end with a fresh game.
				if (game.getPlayers().size() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CreateGameActivity.this);
					builder.setTitle(R.string.title_save_game_confirm);
					builder.setMessage(R.string.msg_save_game_confirm);
					builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Thread thread = new Thread(new SaveGameAction(game, CreateGameActivity.this, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									switch (msg.what) {
									case ActionCodes.CODE_SAVED_SUCCESSFULLY:
										Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_saved), Toast.LENGTH_SHORT).show();
										break;
									default:
										Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_no_saved), Toast.LENGTH_SHORT).show();
										break;
									}
									// Runs after the save reports, whatever its result, so a game
									// that failed to save is still dropped.
									game = new Game();
									showGame();
								}
							}));
							thread.start();
						}
					});
					builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							game = new Game();
							showGame();
						}
					});
					builder.create().show();
				} else {
					game = new Game();
					showGame();
				}
			}
		});
		
		// Enabled only with two or more players, per getRandomizeUserState.
		randomizeUsersImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game.randomizePlayersOrder();
				playerArrayAdapter.notifyDataSetChanged();
			}
		});
		
		randomizeIconsImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game.randomizePlayerIcons();
				playerArrayAdapter.notifyDataSetChanged();
			}
		});
		
		gameNameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the game name in step with the field. The setText call in showGame also
				// fires this, writing the same name back.
				game.setName(gameNameEditText.getText().toString());
			}
		});

	}
	
	/**
	 * Unlike the new-game path, the current game stays loaded after saving.
	 */
	protected void saveGame() {
		Thread thread = new Thread(new SaveGameAction(game, CreateGameActivity.this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ActionCodes.CODE_SAVED_SUCCESSFULLY:
					Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_saved), Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_no_saved), Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}));
		thread.start();
	}

	/**
	 * The started flag must be set before showGame, which picks the row layout and menu states
	 * from it.
	 */
	protected void startGame() {
		game.setStarted(true);
		showGame();
	}

	private void showGame() {
		// Started games use the in-game row layout; otherwise the plain player row is used.
		playerArrayAdapter = new PlayerArrayAdapter(this, game.isStarted() ? R.layout.player_in_game_row : R.layout.player_row, game.getPlayers());
		playersListView.setAdapter(playerArrayAdapter);
		gameNameEditText.setText(game.getName());
		randomizeUsersImageButton.setEnabled(getRandomizeUserState());
		randomizeIconsImageButton.setEnabled(getRandomizeIconsState());
		// Makes the system call onPrepareOptionsMenu again so the menu items match the new game
		// state.
		invalidateOptionsMenu();
		if (!game.isStarted()) {
			// The game name row is visible before start and collapsed to zero height once the game
			// has started.
			gameNameLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			gameNameLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0));
		}
		
	}

	private boolean getPlayGameState() {
		return !game.isStarted() && game.getPlayers().size() > 0;
	}
	
	private boolean getSaveGameState() {
		return game.isStarted();
	}
	
	private boolean getRandomizeUserState() {
		// Shuffling order needs at least two players; icons need one.
		return game.getPlayers().size() > 1;
	}
	
	private boolean getRandomizeIconsState() {
		return game.getPlayers().size() > 0;
	}

	/**
	 * A request with an unmatched result code, such as RESULT_CANCELED from closing the score
	 * screen, changes nothing. The data extras are read only on the success codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Player player;
		switch (requestCode) {
		case ActivityRequestResultKeys.REQUEST_EDIT_PLAYER:
			switch (resultCode) {
			case ActivityRequestResultKeys.RESULT_PLAYER_SAVED:
				player = (Player) data.getSerializableExtra(IntentExtraKeys.PLAYER);
				game.addOrUpdatePlayer(player);
				showGame();
				break;
			}
			break;
		case ActivityRequestResultKeys.REQUEST_ADD_SCORE:
			switch (resultCode) {
			case ActivityRequestResultKeys.RESULT_SCORE_ADDED:
				player = (Player) data.getSerializableExtra(IntentExtraKeys.PLAYER);
				// The returned player is put back at its old position, so getPosition and remove
				// must match it to the entry already in the list.
				int position = playerArrayAdapter.getPosition(player);
				playerArrayAdapter.remove(player);
				playerArrayAdapter.insert(player, position);
				// Reordering by score happens only when the ordering setting is on; its direction
				// follows orderAsc.
				if (AppSettings.getInstance().orderPlayers()) {
					game.orderPlayersByScore(AppSettings.getInstance().orderAsc());					
				}
				playerArrayAdapter.notifyDataSetChanged();
				break;
			}
			break;
		case ActivityRequestResultKeys.REQUEST_ICON_SET:
			switch (resultCode) {
			case ActivityRequestResultKeys.RESULT_ICON_SET:
				player = (Player) data.getSerializableExtra(IntentExtraKeys.PLAYER);
				// An icon change only updates the player, so a notify is enough and the adapter is
				// not rebuilt.
				game.addOrUpdatePlayer(player);
				playerArrayAdapter.notifyDataSetChanged();
				break;
			}
			break;
		case ActivityRequestResultKeys.REQUEST_GAME_SELECTED:
			switch (resultCode) {
			case ActivityRequestResultKeys.RESULT_GAME_SELECTED:
				// The loaded game replaces the current one without a save prompt and is always
				// shown as started.
				game = (Game)data.getSerializableExtra(IntentExtraKeys.GAME);
				startGame();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Open a player icon selection activity.
	 * @param player
	 */
	@Override
	public void openPlayerIconSelector(Player player) {
		// Each PlayerListContainer callback starts a child activity with the player as an extra.
		// The request code decides which branch of onActivityResult takes the result.
		Intent intent = new Intent(this, PlayerIconActivity.class);
		intent.putExtra(IntentExtraKeys.PLAYER, player);
		startActivityForResult(intent, ActivityRequestResultKeys.REQUEST_ICON_SET);
	}

	/**
	 * Open the numerical activity to add score to player.
	 */
	@Override
	public void addScore(Player player) {
		Intent intent = new Intent(this, AddScoreActivity.class);
		intent.putExtra(IntentExtraKeys.PLAYER, player);
		startActivityForResult(intent, ActivityRequestResultKeys.REQUEST_ADD_SCORE);
	}

	/**
	 * Open a player edit activity.
	 */
	@Override
	public void editPlayer(Player player) {
		Intent intent = new Intent(this, EditPlayerActivity.class);
		intent.putExtra(IntentExtraKeys.PLAYER, player);
		startActivityForResult(intent, ActivityRequestResultKeys.REQUEST_EDIT_PLAYER);
	}

	/**
	 * Delete a player.
	 */
	@Override
	public void deletePlayer(Player player) {
		// Rebuilding after removal also updates the shuffle buttons and menu for the smaller
		// player count.
		game.removePlayer(player);
		showGame();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_game_activity, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Enabled states are recomputed each time the menu is prepared: before it opens, and
		// after showGame invalidates it. Start needs an unstarted game with players; save and
		// ordering need a started game.
		menu
			.findItem(R.id.startGameItem)
			.setEnabled(getPlayGameState());
		menu
			.findItem(R.id.saveGameItem)
			.setEnabled(getSaveGameState());
		menu
			.findItem(R.id.orderAscItem)
			.setEnabled(getOrderState());
		menu
			.findItem(R.id.orderDescItem)
			.setEnabled(getOrderState());
		return true;
	}

	private boolean getOrderState() {
		return game.isStarted();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Handle item selection
		switch (item.getItemId()) {
			case R.id.startGameItem:
				startGame();
				break;
			case R.id.saveGameItem:
				saveGame();
				break;
			case R.id.orderAscItem:
				// Ascending and descending items sort the game's players in place, then rebuild
				// the list.
				game.orderPlayersByScore(true);
				showGame();
				break;
			case R.id.orderDescItem:
				game.orderPlayersByScore(false);
				showGame();
				break;
			case R.id.settingsItem:
				openSettings();
				break;
		}
		// Returns true for every item, including ones this switch does not handle.
		return true;
	}

	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		// Started without a result. Settings changes are read later through AppSettings.
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Only a started game prompts on back. Yes saves and closes only if the save succeeds, so
		// on failure a toast shows and the screen stays; No closes without saving; Cancel just
		// dismisses the dialog.
		if (game.isStarted()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CreateGameActivity.this);
			builder.setTitle(R.string.title_save_game_confirm);
			builder.setMessage(R.string.msg_save_game_confirm);
			builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Thread thread = new Thread(new SaveGameAction(game, CreateGameActivity.this, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case ActionCodes.CODE_SAVED_SUCCESSFULLY:
								Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_saved), Toast.LENGTH_SHORT).show();
								finish();
								break;
							default:
								Toast.makeText(CreateGameActivity.this, getString(R.string.msg_game_no_saved), Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}));
					thread.start();
				}
			});
			builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNeutralButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
		} else {
			finish();
		}
	}
}
