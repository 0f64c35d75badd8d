/*
 * Creates and rebuilds the players table. onCreate runs a create statement whose column names come
 * from the PlayerTableAdapter constants, and onUpgrade drops the table and calls onCreate, so any
 * version change discards every stored player.
 */
package org.dalvofen.apps.gameScore.database.player;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.dalvofen.apps.gameScore.database.game.GameTableHelper;

/**
 *
 * This class is used to manage the creation or deletion of the player table
 *
 */
public class PlayerTableHelper {

    /**
     * guid is the text primary key, so SQLite rejects a second row with the same guid; the other
     * three columns are not null, so an insert must supply name, icon and add date, as
     * PlayerTableAdapter.create does.
     */
    private static final String TABLE_CREATE =
            "create table "
                    + PlayerTableAdapter.TABLE_NAME
                    + " ("
                    + PlayerTableAdapter.KEY_GUID + " text primary key, "
                    + PlayerTableAdapter.KEY_NAME + " text not null,"
                    + PlayerTableAdapter.KEY_ICON + " integer not null,"
                    + PlayerTableAdapter.KEY_ADD_DATE + " integer not null "
                    + ") ";

    public static void onCreate(final SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Keeps no data across versions: it logs a warning, drops the table and recreates it empty.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(GameTableHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // The literal must stay equal to TABLE_NAME to drop the same table that onCreate builds;
        // IF EXISTS lets the drop run even when the table is missing.
        db.execSQL("DROP TABLE IF EXISTS players");
        onCreate(db);
    }

}
