/*
 * Lets the user edit a player's name and icon. onCreate takes the Player passed in the launching
 * Intent, or a new Player if none was passed, and showPlayer fills the name field and icon
 * selector from it. Saving copies the field text and the selected drawable back into that Player
 * and returns it to the caller. Cancelling returns RESULT_CANCELED with no data.
 */
package org.dalvofen.apps.gameScore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.dalvofen.apps.gameScore.constants.ActivityRequestResultKeys;
import org.dalvofen.apps.gameScore.constants.IntentExtraKeys;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.gameScore.ui.SelectPlayerIconView;

public class EditPlayerActivity extends Activity {
	
	ImageButton saveImageButton;
	ImageButton cancelImageButton;
	EditText playerNameTextView;
	SelectPlayerIconView selectPlayerIconView;
	
	private Player player;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_player);
		player = (Player) getIntent().getSerializableExtra(IntentExtraKeys.PLAYER);
		if(player == null)
			player = new Player();
		playerNameTextView = (EditText) findViewById(R.id.playerNameEditText);
		saveImageButton = (ImageButton) findViewById(R.id.saveImageButton);
		cancelImageButton = (ImageButton) findViewById(R.id.cancelImageButton);
		selectPlayerIconView = (SelectPlayerIconView) findViewById(R.id.playerIconSelector);
		saveImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(player == null)
					player = new Player();
				player.setName(playerNameTextView.getText().toString());
				// The selector's current choice is stored as the player's icon, the same step
				// PlayerIconActivity takes when only the icon changes.
				player.setIconDrawable(selectPlayerIconView.getSelectedDrawable());
				Intent data = new Intent();
				data.putExtra(IntentExtraKeys.PLAYER, player);
				// The caller gets RESULT_PLAYER_SAVED, with the edited player under
				// IntentExtraKeys.PLAYER, and must check for that code.
				setResult(ActivityRequestResultKeys.RESULT_PLAYER_SAVED, data);
				finish();
			}
		});
		cancelImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No data Intent is attached, so the caller gets no player back for a cancel and
				// should not read IntentExtraKeys.PLAYER for this code.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		// This runs only after all the views are found, because showPlayer writes into them. For a
		// new Player, it shows whatever name and icon that object starts with.
		showPlayer();
	}

	private void showPlayer() {
		playerNameTextView.setText(player.getName());
		selectPlayerIconView.setSelectedDrawable(player.getIdIconDrawable());
	}

}
