/*
 * Opens the one SQLite database that every table adapter shares, and builds its schema by handing
 * each step to one static helper per table. SQLiteOpenHelper calls onCreate when the database is
 * new and onUpgrade when the stored version is lower.
 */
package org.dalvofen.apps.gameScore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.dalvofen.apps.gameScore.database.game.GameTableHelper;
import org.dalvofen.apps.gameScore.database.game.GameToPlayerHelper;
import org.dalvofen.apps.gameScore.database.player.PlayerTableHelper;

public class GameScoreDatabaseHelper extends SQLiteOpenHelper{

	/**
	 * Raising this value triggers onUpgrade on the next open, and GameTableHelper's onUpgrade
	 * drops and recreates the games table.
	 */
	private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "gamescore";
    
    public GameScoreDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		GameTableHelper.onCreate(db);
		PlayerTableHelper.onCreate(db);
		GameToPlayerHelper.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GameTableHelper.onUpgrade(db, oldVersion, newVersion);
		PlayerTableHelper.onUpgrade(db, oldVersion, newVersion);
		GameToPlayerHelper.onUpgrade(db, oldVersion, newVersion);

	}

}
