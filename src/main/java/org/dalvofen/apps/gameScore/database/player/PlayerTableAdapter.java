package org.dalvofen.apps.gameScore.database.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import org.dalvofen.apps.gameScore.database.GameScoreDatabaseHelper;
import org.dalvofen.apps.gameScore.objects.Player;

/**
 * Class providing maintenance for players information
 * 
 */
public class PlayerTableAdapter {
    // ////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    // ////////////////////////////////////////////////////////////////////////
    /** The name of the table */
    public static final String TABLE_NAME = "players";
    /** Key for the GUID value (Primary Key) */
    public static final String KEY_GUID = "guid";
    /** Key for the name of the player */
    public static final String KEY_NAME = "name";
    /** Key for the icon of the player */
    public static final String KEY_ICON = "icon";
    /** Key for the adding date of the player */
    public static final String KEY_ADD_DATE = "add_date";
    // ////////////////////////////////////////////////////////////////////////
    // PRIVATE FIELDS
    // ////////////////////////////////////////////////////////////////////////
    /** the database helper */
    private GameScoreDatabaseHelper dbHelper;
    /** the database */
    private SQLiteDatabase db;
    /** the context */
    private Context context;

    // //////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    // //////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * 
     * @param c the context
     */
    public PlayerTableAdapter(Context c) {
        this.context = c;
    }

    /**
     * Method to open the database
     * 
     * @return the table adapter
     */
    public PlayerTableAdapter open() {
        // Must be called before any other method; until then db is null. Each call builds a new
        // helper and a writable handle.
        dbHelper = new GameScoreDatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Method to close the database
     */
    public void close() {
        // Closes the helper and, with it, the handle from open(); call open() again before further
        // use.
        dbHelper.close();
    }

    /**
     * Creates a Player in the database.
     * 
     * @param player the player
     */
    public void create(Player player) {
        // Stores a new row keyed by the player's guid. add_date is always "now", whatever the
        // Player holds.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_GUID, player.getGuid());
        contentValues.put(KEY_NAME, player.getName());
        contentValues.put(KEY_ICON, player.getIdIconDrawable());
        // Stored in whole seconds; integer division drops the milliseconds, e.g. 12,345 ms becomes
        // 12.
        contentValues.put(KEY_ADD_DATE, new Date().getTime() / 1000);
        db.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Update a Player in the database.
     * 
     * @param player the player
     */
    public void update(Player player) {
        // Only name and icon change; guid and add_date keep their stored values. If no row has
        // this guid, nothing is written.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, player.getName());
        contentValues.put(KEY_ICON, player.getIdIconDrawable());
        final String[] params = new String[] { player.getGuid() };
        db.update(TABLE_NAME, contentValues, KEY_GUID + "=?", params);
    }

    /**
     * Saves a Player in the database.
     * 
     * @param player the player
     */
    public void saveOrUpdate(Player player) {
        // Existence is decided by guid alone, so a player whose guid is already stored is updated
        // rather than inserted twice.
        final String[] params = new String[] { player.getGuid() };
        final String[] collumns = new String[] { PlayerTableAdapter.KEY_GUID };
        final Cursor result = db.query(PlayerTableAdapter.TABLE_NAME, collumns, PlayerTableAdapter.KEY_GUID + "=?",
                params, null, null, null);
        if (result.moveToFirst()) {
            update(player);
        } else {
            create(player);
        }
        // The cursor is only read for existence and is closed whatever branch ran.
        result.close();
    }

    /**
     * Retreive all players in the database
     * 
     * @return An array list of players
     */
    public ArrayList<Player> getAll() {
        // Returns an empty list when the table has no rows, never null.
        ArrayList<Player> players = new ArrayList<Player>();
        String[] collumns = new String[] { KEY_GUID, KEY_NAME, KEY_ICON, KEY_ADD_DATE };
        final Cursor result = db.query(TABLE_NAME, collumns, null, null, null, null, null);
        while (result.moveToNext()) {
            Player player = new Player();
            // The indexes 0 to 2 follow the order of collumns; reordering that array means
            // changing these reads too.
            player.setGuid(result.getString(0));
            player.setName(result.getString(1));
            player.setIconDrawable(result.getInt(2));

            players.add(player);
        }
        result.close();
        return players;
    }
}
