/*
 * A compound view that lets the user pick a player icon: it inflates its layout, then adds one
 * titled, horizontally scrolling Gallery for each icon group in PlayerIcons.ICONS to
 * baseLinearLayout. Tapping an icon in any gallery stores that drawable's resource id in
 * selectedDrawable and shows it in selectedImageView, the shared preview. The last pick wins,
 * whichever gallery it came from. Callers read the choice with getSelectedDrawable or preset it
 * with setSelectedDrawable.
 */
package org.dalvofen.apps.gameScore.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dalvofen.apps.gameScore.R;
import org.dalvofen.apps.gameScore.objects.PlayerIcons;
import org.dalvofen.apps.gameScore.objects.adapters.PlayerIconAdapter;

public class SelectPlayerIconView extends LinearLayout {

	LinearLayout baseLinearLayout;
	/**
	 * Resource id of the chosen icon; it always matches what selectedImageView shows.
	 */
	private int selectedDrawable;
	ImageView selectedImageView;

	public SelectPlayerIconView(Context context) {
		this(context, null);
	}

	public SelectPlayerIconView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		View v = inflater.inflate(R.layout.view_player_icon_selector, null);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(v);

		// These lookups only succeed because the inflated layout was added to this view just
		// above.
		baseLinearLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		selectedImageView = (ImageView) findViewById(R.id.selectedImageView);

		// The default is the first icon of the first group: row 0 is that group's title and row 1
		// is its icons.
		selectedDrawable = PlayerIcons.ICONS[1][0];
		selectedImageView.setImageResource(selectedDrawable);

		// ICONS holds pairs of rows: a gallery title resource followed by its icons
		for (int i = 0; i < PlayerIcons.ICONS.length; i += 2) {
			String galleryName = getContext().getString(PlayerIcons.ICONS[i][0]);
			// Declared final so that this gallery's click listener uses its own group's icon
			// array.
			final int[] icons = PlayerIcons.ICONS[i + 1];
			PlayerIconAdapter iconAdapter = new PlayerIconAdapter(getContext(), icons);
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// One params object is shared by the group container, its title and its gallery: full
			// width and wrapped height.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(layoutParams);
			TextView tv = new TextView(context);
			tv.setText(galleryName);
			tv.setTextColor(getResources().getColor(R.color.text_color));
			tv.setLayoutParams(layoutParams);
			Gallery gallery = new Gallery(context);
			gallery.setAdapter(iconAdapter);
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View v, int position, long id) {
					selectedDrawable = icons[position];
					selectedImageView.setImageResource(selectedDrawable);
				}
			});
			
			// Centres the gallery on its middle icon, so 5 icons start at position 2. Only a click
			// changes the selection.
			gallery.setSelection(icons.length / 2);
			gallery.setLayoutParams(layoutParams);
			linearLayout.addView(tv);
			linearLayout.addView(gallery);
			baseLinearLayout.addView(linearLayout);
		}
	}

	public int getSelectedDrawable() {
		return selectedDrawable;
	}

	/**
	 * Presets the choice and refreshes the preview, for example when editing an existing player's
	 * icon.
	 */
	public void setSelectedDrawable(int selectedDrawable) {
		this.selectedDrawable = selectedDrawable;
		selectedImageView.setImageResource(selectedDrawable);
	}

}
