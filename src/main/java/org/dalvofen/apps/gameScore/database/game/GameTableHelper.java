/*
 * Holds the DDL for the games table and the two lifecycle steps that GameScoreDatabaseHelper
 * forwards to it. Because guid is the primary key, no two games share one; name and start date are
 * required.
 */
package org.dalvofen.apps.gameScore.database.game;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class GameTableHelper {
    private static final String TABLE_CREATE =
        "create table games (" +
            GameTableAdapter.KEY_GUID + " text primary key, "+
            GameTableAdapter.KEY_NAME + " text not null,"+
            GameTableAdapter.KEY_START_DATE + " integer not null,"+
            GameTableAdapter.KEY_LAST_SAVED_DATE + " integer "+
            ") ";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Drops and rebuilds the table whatever the two versions are, so every stored game is lost.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
            int newVersion) {
        Log.w(GameTableHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS games");
        onCreate(database);
    }
}
