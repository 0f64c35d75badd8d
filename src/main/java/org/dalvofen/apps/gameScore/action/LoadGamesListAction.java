package org.dalvofen.apps.gameScore.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Reads every game ordered by start date and fills in each game's players. It posts the list as
 * obj with CODE_LOAD_SUCCESSFULLY, or CODE_LOAD_UNSUCCESSFULLY on failure.
 */
public class LoadGamesListAction implements Runnable{
	
	private Context 			context;
	private Handler				handler;
	
	public LoadGamesListAction(Context context, Handler handler)
	{
		this.context=context;
		this.handler=handler;
	}

	@Override
	public void run() {
		Message msg=null;
		if(handler!=null)msg=handler.obtainMessage();
		
		try{
			GameTableAdapter databaseAdapter=new GameTableAdapter(context);
			databaseAdapter.open();
			ArrayList<Game> result=databaseAdapter.getAll();
			// getAll reads only the game columns; load adds each game's players and scores.
			for(Game game:result)databaseAdapter.load(game);
			if(msg!=null){
				msg.what=ActionCodes.CODE_LOAD_SUCCESSFULLY;
				msg.obj=result;
			}
			databaseAdapter.close();
		}catch(Exception ex){
			ex.printStackTrace();
			if(msg!=null)msg.what=ActionCodes.CODE_LOAD_UNSUCCESSFULLY;
		}
		
		if(msg!=null)handler.sendMessage(msg);
	}
	
}
