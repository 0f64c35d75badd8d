/*
 * Edits the player-ordering settings held by the AppSettings singleton: whether players are
 * ordered automatically, and in which direction. onCreate loads the current values. The checkbox
 * listener enables both radio buttons only while automatic ordering is checked. Saving writes both
 * values, commits them, shows a toast and finishes, while Cancel finishes without writing
 * anything.
 */
package org.dalvofen.apps.gameScore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

public class SettingsActivity extends Activity {

	ImageButton saveImageButton;
	ImageButton cancelImageButton;
	CheckBox automaticallyOrderPlayersCheckBox;
	RadioButton orderAscRadio;
	RadioButton orderDescRadio;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		saveImageButton = (ImageButton) findViewById(R.id.saveImageButton);
		cancelImageButton = (ImageButton) findViewById(R.id.cancelImageButton);
		automaticallyOrderPlayersCheckBox = (CheckBox) findViewById(R.id.automaticallyOrderPlayersCheckBox);
		orderAscRadio = (RadioButton) findViewById(R.id.orderAscRadio);
		orderDescRadio = (RadioButton) findViewById(R.id.orderDescRadio);
		
		// The listener is attached before setChecked below, but setChecked fires it only when the
		// state changes. If the stored value is false, the checkbox stays unchecked and the
		// listener does not run, so the radios are enabled explicitly next.
		automaticallyOrderPlayersCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				orderAscRadio.setEnabled(isChecked);
				orderDescRadio.setEnabled(isChecked);
			}
		});
		automaticallyOrderPlayersCheckBox.setChecked(AppSettings.getInstance().orderPlayers());
		orderAscRadio.setEnabled(AppSettings.getInstance().orderPlayers());
		orderDescRadio.setEnabled(AppSettings.getInstance().orderPlayers());
		// Each radio is set from its own getter. If neither getter returns true, neither radio is
		// checked, and saving then stores ORDER_TYPE_DESC.
		orderAscRadio.setChecked(AppSettings.getInstance().orderAsc());
		orderDescRadio.setChecked(AppSettings.getInstance().orderDesc());

		saveImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppSettings.getInstance().setOrderPlayers(automaticallyOrderPlayersCheckBox.isChecked());
				// The direction is saved even when automatic ordering is off, because disabled
				// radios keep their checked state, so the last chosen direction is kept.
				AppSettings.getInstance().setOrderType((orderAscRadio.isChecked() ? AppSettings.ORDER_TYPE_ASC : AppSettings.ORDER_TYPE_DESC));
				AppSettings.getInstance().commit();
				Toast.makeText(SettingsActivity.this, getString(R.string.msg_settings_saved), Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		cancelImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// AppSettings stays unchanged here, since its setters and commit run only in the
				// save handler.
				finish();
			}
		});
	}
	
}
