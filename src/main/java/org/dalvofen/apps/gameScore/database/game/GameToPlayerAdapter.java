/*
 * Reads and writes games_to_players rows, one per player in a game, each holding that player's
 * score for the game. GameTableAdapter calls open, then deleteAll, then addPlayer for each player
 * while saving a game, so a game's links are replaced as a whole.
 */
package org.dalvofen.apps.gameScore.database.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.dalvofen.apps.gameScore.database.GameScoreDatabaseHelper;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;

public class GameToPlayerAdapter {
	public  static final String 		KEY_GAME_GUID 			= "game_guid";
	public  static final String 		KEY_PLAYER_GUID 		= "player_guid";
	public  static final String 		KEY_SCORE 				= "score";
	public  static final String 		TABLE_NAME 				= "games_to_players";
	
	private GameScoreDatabaseHelper 	dbHelper;
	private SQLiteDatabase 				db;
	private Context 					context;
	
	public GameToPlayerAdapter(Context context)
	{
		this.context=context;
	}
	
	public GameToPlayerAdapter open()
	{
		dbHelper=new GameScoreDatabaseHelper(context);
		db=dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close()
	{
		dbHelper.close();
	}
	
	/**
	 * Copies the player's score at this moment, so later score changes reach the table only when
	 * the game is saved again.
	 */
	public void addPlayer(Game game, Player player){
		ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_GAME_GUID		, game.getGuid());
        initialValues.put(KEY_PLAYER_GUID	, player.getGuid());
        initialValues.put(KEY_SCORE			, player.getScore());
        db.insert(TABLE_NAME, null, initialValues);
	}
	
	/**
	 * Deletes every link of the game, for all its players, and leaves player rows untouched.
	 */
	public void deleteAll(Game game){
        String [] whereArgs={game.getGuid()};
		db.delete(TABLE_NAME,KEY_GAME_GUID+"=?",whereArgs);
	}
}
