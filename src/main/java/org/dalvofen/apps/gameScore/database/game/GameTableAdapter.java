/*
 * Maps Game objects to rows of the games table and keeps the games_to_players links in step with
 * each game's player list. Callers must call open before any other method, because that call sets
 * db. Dates are stored as whole seconds and rebuilt as milliseconds on read.
 */
package org.dalvofen.apps.gameScore.database.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import org.dalvofen.apps.gameScore.database.GameScoreDatabaseHelper;
import org.dalvofen.apps.gameScore.database.player.PlayerTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.Player;

public class GameTableAdapter{
	public  static final String 	KEY_GUID 				= "guid";
	public  static final String 	KEY_NAME 				= "name";
	private static final String		TABLE_NAME				= "games";
	public  static final String 	KEY_START_DATE			= "start_date";
	public  static final String 	KEY_LAST_SAVED_DATE		= "last_saved_date";
	
	private GameScoreDatabaseHelper 	dbHelper;
	private SQLiteDatabase 				db;
	private Context 					context;
	
	public GameTableAdapter(Context context)
	{
		this.context=context;
	}
	
	/**
	 * Each call creates a new helper, which close releases, so open and close are paired per
	 * instance.
	 */
	public GameTableAdapter open()
	{
		dbHelper=new GameScoreDatabaseHelper(context);
		db=dbHelper.getWritableDatabase();
		return this;
	}
	
	public void close()
	{
		dbHelper.close();
	}
	
	public void create(Game game){
		ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_GUID				, game.getGuid());
        initialValues.put(KEY_NAME				, game.getName());
        // Date.getTime() is in milliseconds, so dividing by 1000 truncates to seconds: 1234567890
        // ms becomes 1234567.
        initialValues.put(KEY_START_DATE		, game.getStartDate().getTime() / 1000);
        initialValues.put(KEY_LAST_SAVED_DATE   , (new Date()).getTime()/1000);
        db.insert(TABLE_NAME, null, initialValues);
        
        saveGamePlayer(game);
	}
	
	/**
	 * Replaces the links as a whole instead of comparing them. Every existing link for the game is
	 * deleted first, then each player is saved and linked again with its current score. An empty
	 * player list leaves the game with no links.
	 */
	private void saveGamePlayer(Game game){
		GameToPlayerAdapter gpAdapter	=	new GameToPlayerAdapter(context);
		gpAdapter.open();
		gpAdapter.deleteAll(game);
		PlayerTableAdapter pAdapter		=	new PlayerTableAdapter(context);
		pAdapter.open();	
		for(Player player:game.getPlayers()){
			pAdapter.saveOrUpdate(player);
			gpAdapter.addPlayer(game, player);
		}
		gpAdapter.close();
		pAdapter.close();
	}
	
	/**
	 * The start date is not written here, so it keeps the value that create stored.
	 */
	public void update(Game game){
		ContentValues updateValues=new ContentValues();
		updateValues.put(KEY_NAME				, game.getName());
		updateValues.put(KEY_LAST_SAVED_DATE	, (new Date()).getTime()/1000);
		
		String [] whereArgs={game.getGuid()};
		
		db.update(TABLE_NAME,updateValues,KEY_GUID+"=?", whereArgs);
		saveGamePlayer(game);
	}

	public ArrayList<Game> getAll(){
		ArrayList<Game> result=new ArrayList<Game>();
		Game game;
		
		String[] collumns={
			KEY_GUID
			,KEY_NAME
			,KEY_START_DATE
			,KEY_LAST_SAVED_DATE
		};
		
		// Sorts by start_date ascending. Players are not filled in here; LoadGamesListAction does
		// that by calling load for each game.
		Cursor cursor=db.query(TABLE_NAME
				, collumns
				, null
				, null
				, null
				, null
				, KEY_START_DATE);
		
		while(cursor.moveToNext()){
			game=new Game();
			game.setGuid(cursor.getString(0));
			game.setName(cursor.getString(1));
			// The int seconds value is multiplied by a long, so the millisecond result cannot
			// overflow int: 1234567 becomes 1234567000.
			game.setStartDate(new Date( cursor.getInt(2) * 1000L));
			game.setLastSaveDate(new Date(cursor.getInt(3) * 1000L));
			result.add(game);
			
		}
		cursor.close();
		return result;
	}
	
	public Game load(Game game){
		String[] collumns={
			KEY_GUID
			,KEY_NAME
			,KEY_START_DATE
			,KEY_LAST_SAVED_DATE
		};
		
		String[] whereArgs={game.getGuid()};
		Cursor cursor=db.query(TABLE_NAME
				, collumns
				, KEY_GUID+"=?"
				, whereArgs
				, null
				, null
				, KEY_START_DATE);
		// If no row matches the guid, the game's fields stay as they were passed in, but its
		// players are still replaced below.
		if(cursor.moveToNext()){
			game.setGuid(cursor.getString(0));
			game.setName(cursor.getString(1));
			game.setStartDate(new Date( cursor.getInt(2) * 1000L));
			game.setLastSaveDate(new Date(cursor.getInt(3) * 1000L));
		}
		cursor.close();
		
       	// The left join keeps a link row even when players has no matching guid, and the player
       	// columns are then null. The score comes from the link table, so it is the score saved for
       	// this game.
       	String query=""
       		+" select p.guid"
       		+", p.name"
       		+", p.icon"
       		+", gp.score" 
       		+" from "+GameToPlayerAdapter.TABLE_NAME+" gp" 
       		+" left join players p on p.guid=gp.player_guid"
        	+" where gp."+GameToPlayerAdapter.KEY_GAME_GUID+"=?";
        cursor=db.rawQuery(query, whereArgs);
        Player player;
        game.removePlayers();
        while(cursor.moveToNext()){
        	player=new Player();
        	player.setGuid(cursor.getString(0));
			player.setName(cursor.getString(1));
			player.setIconDrawable(cursor.getInt(2));
			player.setScore(cursor.getInt(3));
			game.addPlayer(player);
        }
        cursor.close();
        
		return game;
	}

	/**
	 * Only checks whether a row with this guid exists: a match leads to update, and no match leads
	 * to create.
	 */
	public void createOrUpdate(Game game){
		String whereArgs[]={game.getGuid()};
		String[] collumns={
			KEY_GUID
		};
		Cursor cursor=db.query(TABLE_NAME
				, collumns
				, KEY_GUID+"=?"
				, whereArgs
				, null
				, null
				, null);
		if(cursor.moveToFirst())this.update(game);
		else this.create(game);
		
		cursor.close();
	}
	
	/**
	 * Removes the links before the game row and leaves the player rows in place.
	 */
	public void delete(Game game) {
		String whereArgs[]={game.getGuid()};
		
		db.delete(GameToPlayerAdapter.TABLE_NAME, GameToPlayerAdapter.KEY_GAME_GUID+"=?",whereArgs);
		db.delete(TABLE_NAME, KEY_GUID+"=?",whereArgs);
		
	}
}
