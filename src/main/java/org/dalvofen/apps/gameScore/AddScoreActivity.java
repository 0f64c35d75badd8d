/*
 * Lets the user enter a score for one player received through the launching intent, then returns
 * that player with the score added. The score text view holds the working value: a generated
 * number pad, preset-score buttons and plus and minus buttons all rewrite it, and the save button
 * parses it as an integer. numPadFirstClick decides whether a digit replaces the shown text or
 * appends to it. Closing returns RESULT_CANCELED with no data.
 */
package org.dalvofen.apps.gameScore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import org.dalvofen.apps.gameScore.constants.ActivityRequestResultKeys;
import org.dalvofen.apps.gameScore.constants.IntentExtraKeys;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.utils.UtilsFunctions;

public class AddScoreActivity extends Activity {

	ImageButton minusScoreImageButton;
	ImageButton plusScoreImageButton;
	
	ImageButton closeImageButton;
	ImageButton saveScoreImageButton;
	TextView scoreTextView;
	
	TextView playerNameTextView;
	
	Player player;
	/**
	 * Non-digit keys in items are marked by these values below zero. Digit keys use their own
	 * values 0 to 9, so the two cannot collide.
	 */
	protected static final int DOT = -1;
	protected static final int DELETE = -2;
	protected static final int MINUS = -3;
	

	/**
	 * Key order of the pad, read three per row: 1 2 3, 4 5 6, 7 8 9, then minus, 0, delete.
	 */
	private int[] items = {1,2,3,4,5,6,7,8,9,MINUS,0,DELETE};
	/**
	 * True while the next digit should replace the shown text instead of appending to it. A preset
	 * button sets it back to true; digits and the minus key clear it; delete and the plus and
	 * minus buttons leave it unchanged.
	 */
	private boolean numPadFirstClick = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_score);
		player = (Player)getIntent().getSerializableExtra(IntentExtraKeys.PLAYER);		
		saveScoreImageButton = (ImageButton)findViewById(R.id.saveScoreImageButton);
		closeImageButton = (ImageButton)findViewById(R.id.closeImageButton);
		scoreTextView = (TextView)findViewById(R.id.scoreTextView);
		minusScoreImageButton = (ImageButton)findViewById(R.id.minusScoreImageButton);
		plusScoreImageButton = (ImageButton)findViewById(R.id.plusScoreImageButton);
		playerNameTextView = (TextView)findViewById(R.id.playerNameTextView);
		
		playerNameTextView.setText(player.getName());
		
		saveScoreImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int score;
				
				try {
					// parseInt rejects an empty entry, a lone "-" and values outside int range, so
					// those show a toast and keep the screen open.
					score = Integer.parseInt(scoreTextView.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(AddScoreActivity.this, R.string.msg_invalid_score, Toast.LENGTH_SHORT).show();
					return;
				}
				// Only a parsed value reaches the player; for example "-12" adds -12.
				player.addScore(score);
				Intent data = new Intent();
				data.putExtra(IntentExtraKeys.PLAYER, player);
				// CreateGameActivity only accepts RESULT_SCORE_ADDED for REQUEST_ADD_SCORE.
				setResult(ActivityRequestResultKeys.RESULT_SCORE_ADDED, data);
				finish();
			}
		});
		
		closeImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.numberPadLinearLayout);
		LinearLayout newLineLinearLayout = null;
		// A new horizontal row starts at each index divisible by 3, so the 12 keys form 4 rows.
		// The first row is created at i = 0, before any button is added to it.
		for (int i = 0; i < items.length; i++) {
			if (i % 3 == 0) {
				newLineLinearLayout = new LinearLayout(this);
				newLineLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				newLineLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.addView(newLineLinearLayout);
			}
			// Copied into a final local so each listener keeps its own key index.
			final int index = i;
			Button button = new Button(this);
			button.setText(getItem(i));
			button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			button.setTextSize(32);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Equal weights give the three keys in a row equal widths.
			lp.weight = 0.3f;
			button.setLayoutParams(lp);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = scoreTextView.getText().toString();
					if (items[index] == DELETE) { //Si el botón es el que borra
						if (text.length() > 0)
							text = text.substring(0, text.length() -1);
						scoreTextView.setText(text);
					} else if (items[index] == DOT) {
						if (!text.contains(".")) {
							text = text + getItem(index);
							scoreTextView.setText(text);
						}
					} else if (items[index] == MINUS) {
						// The sign is prepended once, turning "12" into "-12"; the digits that follow
						// append to it, so the sign stays.
						if (!text.contains("-")) {
							text = "-" + text;
							scoreTextView.setText(text);
							numPadFirstClick = false;
						}
					} else {
						// Digits normally append, but on a first click the digit replaces the
						// text. Example: after the preset 50, key 7 gives "7", then 3 gives "73".
						text = text + getItem(index);
						if (numPadFirstClick) {
							text = getItem(index) + "";
						}
						scoreTextView.setText(text);
						numPadFirstClick = false;
					}
				}
			});
			newLineLinearLayout.addView(button);
		}
		
		linearLayout = (LinearLayout)findViewById(R.id.predefinedScoresLinearLayout);
		newLineLinearLayout = new LinearLayout(this);
		linearLayout.addView(newLineLinearLayout);
		// One row holds a button for each preset score from AppSettings, each at least 150 pixels
		// wide.
		for (int i = 0; i < AppSettings.getInstance().getPreDefinedScores().length; i++) {
			Button button = new Button(this);
			button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			final int index = i;
			button.setText(AppSettings.getInstance().getPreDefinedScores()[index] + "");
			button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			button.setTextSize(32);
			button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			button.setMinWidth(150);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = AppSettings.getInstance().getPreDefinedScores()[index] + "";
					scoreTextView.setText(text);
					// Resetting the flag makes the next digit start a new number instead of
					// extending the preset.
					numPadFirstClick = true;
				}
			});
			newLineLinearLayout.addView(button);
		}
		
		minusScoreImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty entry or a lone "-" counts as 0.
				double score = UtilsFunctions.stringToDouble(scoreTextView.getText().toString());
				// The AppSettings increment is subtracted and the result truncated to int, e.g.
				// "7" with increment 1 gives "6". numPadFirstClick is not changed, so a first
				// digit typed afterwards still replaces this value.
				score = score - AppSettings.getInstance().getDefaultScoreIncement();
				scoreTextView.setText((int)score + "");
			}
		});
		
		plusScoreImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				double score = UtilsFunctions.stringToDouble(scoreTextView.getText().toString());
				score = score + AppSettings.getInstance().getDefaultScoreIncement();
				scoreTextView.setText((int)score + "");
			}
		});
	}
	
	
	 /**
	  * Maps a key index to its button label: digits give their decimal text and the sentinels give
	  * symbols. The digit branch of the pad appends this same label, so digit labels must stay
	  * plain numbers.
	  */
	 public String getItem(int position) {
		 String val = items[position] + "";
		  switch (items[position]) {
			case DOT:
				val = ".";
				break;
			case DELETE:
				val = "\u2190";
				break;
			case MINUS:
				val = "-";
				break;
		}
		return val;
	}
	
}
