/*
 * Lets the user change only a player's icon. The name is shown read-only, and the selector starts
 * at the player's current icon. Saving writes the selected drawable into the Player and returns it
 * with RESULT_ICON_SET. Closing finishes without calling setResult, so the caller receives
 * Android's default RESULT_CANCELED.
 */
package org.dalvofen.apps.gameScore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.dalvofen.apps.gameScore.constants.ActivityRequestResultKeys;
import org.dalvofen.apps.gameScore.constants.IntentExtraKeys;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.gameScore.ui.SelectPlayerIconView;

public class PlayerIconActivity extends Activity {

	SelectPlayerIconView selectPlayerIconView;
	ImageButton saveImageButton;
	ImageButton closeImageButton;
	TextView playerNameTextView;
	
	Player player;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_icon);
		selectPlayerIconView = (SelectPlayerIconView) findViewById(R.id.playerIconSelector);
		// The caller must pass a Player under IntentExtraKeys.PLAYER. It is used below with no null
		// check, unlike in EditPlayerActivity.
		player = (Player) getIntent().getSerializableExtra(IntentExtraKeys.PLAYER);
		saveImageButton = (ImageButton) findViewById(R.id.saveImageButton);
		closeImageButton = (ImageButton) findViewById(R.id.closeImageButton);
		playerNameTextView = (TextView) findViewById(R.id.playerNameTextView);
		// Both views are filled before the listeners are attached, so the screen opens on the
		// player's current state.
		selectPlayerIconView.setSelectedDrawable(player.getIdIconDrawable());
		playerNameTextView.setText(player.getName());
		saveImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				// Only the icon is written, so the name and every other field of the Player go
				// back as they were received.
				player.setIconDrawable(selectPlayerIconView.getSelectedDrawable());
				data.putExtra(IntentExtraKeys.PLAYER, player);
				// The caller gets RESULT_ICON_SET, with the player and its new icon under
				// IntentExtraKeys.PLAYER.
				setResult(ActivityRequestResultKeys.RESULT_ICON_SET, data);
				finish();
			}
		});
		closeImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
}
