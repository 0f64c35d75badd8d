/*
 * Renders Player rows for a screen whose context must be a PlayerListContainer, because each row's
 * actions are forwarded there. A row shows the name, the score, the score history joined with " +
 * " and the icon. Tapping the score calls addScore, the edit button calls editPlayer and the
 * delete button calls deletePlayer. While useLongClick is true, long-pressing the name calls
 * editPlayer and long-pressing the icon calls openPlayerIconSelector. One selected position shows
 * the top and bottom border views. setResource switches the row layout and forces rows to be
 * inflated fresh from then on.
 */
package org.dalvofen.apps.gameScore.objects.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.dalvofen.apps.gameScore.PlayerListContainer;
import org.dalvofen.apps.gameScore.R;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.utils.ArrayUtils;

public class PlayerArrayAdapter extends ArrayAdapter<Player> {

    /** Layout to use as a row in the array */
    private int resource;

    /**
     * Set by setResource and never cleared here, so after a layout switch getView inflates a new
     * row on every call instead of reusing convertView. This keeps rows built from the old layout
     * out of use.
     */
    private boolean needInflate;
    /**
     * Defaults to true. setUseLongClick does not refresh the list, so a change takes effect as
     * rows are rebound.
     */
    private boolean useLongClick;

    /**
     * Same list the superclass holds; getView reads rows from this reference.
     */
    ArrayList<Player> players;

    PlayerListContainer parentActivity;

    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectedPosition;

    public PlayerArrayAdapter(Context context, int resource, ArrayList<Player> players) {
        super(context, resource, players);
        this.selectedPosition = -1;
        this.players = players;
        this.resource = resource;
        // A context that is not a PlayerListContainer fails here with a ClassCastException.
        this.parentActivity = ((PlayerListContainer) context);
        this.useLongClick = true;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null || needInflate) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(resource, null);
        }
        final Player player = players.get(position);
        if (player != null) {
            TextView textView = (TextView) v.findViewById(R.id.playerNameTextView);
            if (textView != null) {
                textView.setText(player.getName());
                // Long-click editing and icon choosing are only attached while useLongClick is
                // true; otherwise a recycled row's long clicks are removed.
                if (useLongClick) {
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            parentActivity.editPlayer(player);
                            return true;
                        }
                    });
                } else {
                    textView.setOnLongClickListener(null);
                    textView.setLongClickable(false);
                }
            }
            textView = (TextView) v.findViewById(R.id.playerScoreTextView);
            if (textView != null) {
                // Concatenating with "" turns the int into text; passing the int alone would make
                // setText treat it as a string resource id.
                textView.setText(player.getScore() + "");
                // Each listener captures the row's final player, and every bind replaces it, so a
                // recycled row never acts on the player it showed before.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity.addScore(player);
                    }
                });
            }

            textView = (TextView) v.findViewById(R.id.historyTextView);
            if (textView != null) {
                textView.setText(ArrayUtils.arrayToString(player.getScoreHistory(), " + "));
            }

            ImageView icon = (ImageView) v.findViewById(R.id.playerIconImageView);
            if(icon != null) {
                // The value is a drawable id taken from an odd row of PlayerIcons.ICONS.
                icon.setImageResource(player.getIdIconDrawable());
                if (useLongClick) {
                    icon.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            parentActivity.openPlayerIconSelector(player);
                            return true;
                        }
                    });
                } else {
                    icon.setOnLongClickListener(null);
                    icon.setLongClickable(false);
                }
            }

            final ImageButton editUserImageButton =
                    (ImageButton) v.findViewById(R.id.editImageButton);
            if (editUserImageButton != null) {
                editUserImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity.editPlayer(player);
                    }
                });
            }

            final ImageButton deleteUserImageButton =
                    (ImageButton) v.findViewById(R.id.deleteImageButton);
            if (deleteUserImageButton != null) {
                deleteUserImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentActivity.deletePlayer(player);
                    }
                });
            }
        }
        // Example: with selectedPosition 2, only row 2 shows its borders; with -1, no row does.
        // Both visibility states are set every time, because a recycled row may still show an
        // earlier selection.
        boolean selected = position == selectedPosition;
        final TextView borderTopTextView = (TextView) v.findViewById(R.id.borderTopTextView);
        final TextView borderBottomTextView = (TextView) v.findViewById(R.id.borderBottomTextView);

        v.setSelected(selected);
        if (borderTopTextView != null) {
            borderTopTextView.setVisibility((selected ? View.VISIBLE : View.INVISIBLE));
        }
        if (borderBottomTextView != null) {
            borderBottomTextView.setVisibility((selected ? View.VISIBLE : View.INVISIBLE));
        }

        return v;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing lets the previously selected row hide its borders and the new one show them.
        this.notifyDataSetChanged();
    }

    public void setResource(int resource) {
        // Nothing is redrawn here; the new layout appears as rows are next requested.
        needInflate = true;
        this.resource = resource;
    }

    public void setUseLongClick(boolean useLongClick) {
        this.useLongClick = useLongClick;
    }

}
