package org.dalvofen.apps.gameScore;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.dalvofen.apps.gameScore.action.LoadGamesListAction;
import org.dalvofen.apps.gameScore.constants.ActivityRequestResultKeys;
import org.dalvofen.apps.gameScore.constants.IntentExtraKeys;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.gameScore.objects.adapters.GameArrayAdapter;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Activity used to chose between previous played games.
 *
 */
public class GamesListActivity extends ListActivity implements Handler.Callback {

	private InnerHandler handler;
	private GameArrayAdapter gameArrayAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_games_list);
		
		handler = new InnerHandler(this);
		gameArrayAdapter = new GameArrayAdapter(this, R.layout.adapter_row_game, new ArrayList<Game>());
		setListAdapter(gameArrayAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra(IntentExtraKeys.GAME, gameArrayAdapter.getItem(position));
				// The caller gets RESULT_GAME_SELECTED, with the chosen game under
				// IntentExtraKeys.GAME.
				setResult(ActivityRequestResultKeys.RESULT_GAME_SELECTED, intent);
				finish();
			}
		});
		loadGamesList();
	}

	private void loadGamesList() {
		// Games load on a worker thread, and the list comes back through the handler as
		// CODE_LOAD_SUCCESSFULLY. The adapter starts empty until then.
		Thread t = new Thread(new LoadGamesListAction(this, handler));
		t.start();
	}

	// messages handler
	public static class InnerHandler extends Handler {
	    private final WeakReference<GamesListActivity> mTarget;

	    InnerHandler(GamesListActivity target) {
	      mTarget = new WeakReference<GamesListActivity>(target);
	    }

	    @Override
	    public void handleMessage(Message msg) {
	      if (mTarget.get() != null) {
	    	  mTarget.get().handleMessage(msg);
	      }
	    }
	  }

	public boolean handleMessage(Message msg) {
		ArrayList<Game> games = new ArrayList<Game>();
		switch (msg.what) {
		// CODE_LOAD_SUCCESSFULLY carries an ArrayList<Game> in obj. Its games are appended to
		// whatever the adapter already holds.
		case ActionCodes.CODE_LOAD_SUCCESSFULLY:
			games = (ArrayList<Game>) msg.obj;
			gameArrayAdapter.notifyDataSetInvalidated();
			for (Game game : games)
				gameArrayAdapter.add(game);
			gameArrayAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Reports every message as handled, including unknown codes, which are ignored.
		return true;
	}

}
