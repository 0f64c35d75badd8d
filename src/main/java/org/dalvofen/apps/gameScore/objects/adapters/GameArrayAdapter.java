/*
 * Shows Game objects as list rows, each with the game's name, its formatted last save date and two
 * image buttons for renaming and deleting. getView tags both buttons with the row's Game and
 * registers the adapter itself as their click listener. onClick reads that tag back and switches
 * on the button id. Rename opens a dialog with a text field, writes the entered text into the
 * Game, saves it through GameTableAdapter and refreshes the list. Delete removes the game from the
 * database first, then from this adapter's list, and then refreshes.
 */
package org.dalvofen.apps.gameScore.objects.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import org.dalvofen.apps.gameScore.R;
import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.utils.InformationFormat;

/**
 * Array adapter to manage Game informations
 *
 *
 */
public class GameArrayAdapter extends ArrayAdapter<Game> implements View.OnClickListener {

    /** Layout to use as a row in the array */
    private int resource;

    /**
     * resource is the row layout that getView inflates.
     */
    public GameArrayAdapter(final Context context, final int resource, final List objects) {
        super(context, resource, objects);
        // getView inflates this layout for new rows, and the layout must contain the ids that
        // getView looks up.
        this.resource = resource;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated with a null parent only when
        // the list passes no convertView.
        View v = convertView;
        if (v == null) {
            final LayoutInflater vi =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(resource, null);
        }
        // getItem reads the list given to the constructor; if the item is null, the row is
        // returned without being filled.
        final Game game = getItem(position);
        if (game != null) {
            TextView tv = (TextView) v.findViewById(R.id.gameNameTextView);
            if (tv != null) {
                tv.setText(game.getName());
            }

            tv = (TextView) v.findViewById(R.id.gameLastSaveTextView);
            if (tv != null) {
                // Game's constructor leaves lastSaveDate unset, so it only has a value after
                // setLastSaveDate has been called.
                tv.setText(InformationFormat.formatDateAndTime(game.getLastSaveDate()));
            }

            ImageButton button = (ImageButton) v.findViewById(R.id.deleteGameImageButton);
            // The tag carries the Game to the shared onClick. It is set again on each bind, so a
            // recycled row points to the game it now shows.
            button.setTag(game);
            button.setBackgroundResource(android.R.drawable.menuitem_background);
            if (button != null) {
                // A focusable button inside a ListView row keeps the row itself from taking focus
                // and item clicks, so both buttons are made non-focusable.
                button.setFocusable(false);
                button.setOnClickListener(this);
            }

            ImageButton editImageButton = (ImageButton) v.findViewById(R.id.editGameImageButton);
            editImageButton.setTag(game);
            editImageButton.setBackgroundResource(android.R.drawable.menuitem_background);
            if (editImageButton != null) {
                editImageButton.setFocusable(false);
                editImageButton.setOnClickListener(this);
            }

        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row, and the two buttons are told apart only by view id; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.editGameImageButton:
                final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                final EditText input = new EditText(getContext());
                alert.setView(input);
                alert.setPositiveButton(R.string.rename, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Any text is accepted, the empty string included. The name is set on the
                        // tagged Game, the same object the list holds, so notifyDataSetChanged
                        // shows the new name. open must come before createOrUpdate, and close
                        // releases the database afterwards.
                        String value = input.getText().toString();
                        ((Game) v.getTag()).setName(value);
                        final GameTableAdapter gameTableAdapter = new GameTableAdapter(getContext());
                        gameTableAdapter.open();
                        gameTableAdapter.createOrUpdate((Game) v.getTag());
                        gameTableAdapter.close();
                        notifyDataSetChanged();

                    }
                });

                alert.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancelling dismisses the dialog without changing the game.
                        dialog.cancel();
                    }
                });

                alert.create().show();
                break;
            case R.id.deleteGameImageButton:
                // The database row is deleted before the item leaves the list. remove is given the
                // tagged instance itself, which is the one the list holds.
                final GameTableAdapter gameTableAdapter = new GameTableAdapter(getContext());
                gameTableAdapter.open();
                gameTableAdapter.delete((Game) v.getTag());
                gameTableAdapter.close();
                remove((Game) v.getTag());
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
