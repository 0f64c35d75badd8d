/*
 * Creates and rebuilds the link table between games and players. The table has no primary key or
 * unique constraint, so the same game and player pair can appear more than once unless old rows
 * are removed first, as GameTableAdapter does.
 */
package org.dalvofen.apps.gameScore.database.game;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class GameToPlayerHelper {
    private static final String TABLE_CREATE =
        "create table games_to_players (" +
            GameToPlayerAdapter.KEY_GAME_GUID 		+ " text not null, "+
            GameToPlayerAdapter.KEY_PLAYER_GUID 	+ " text not null,"+
            GameToPlayerAdapter.KEY_SCORE 			+ " integer not null"+
            ") ";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Drops the table and recreates it empty, discarding every stored score.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
            int newVersion) {
        Log.w(GameTableHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS games_to_players");
        onCreate(database);
    }
}
