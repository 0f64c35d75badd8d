package org.dalvofen.apps.gameScore.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Loads the stored fields and players into the given Game. On success it posts
 * CODE_LOAD_SUCCESSFULLY with the game as obj; on failure it posts CODE_LOAD_UNSUCCESSFULLY.
 */
public class LoadGameAction implements Runnable{
	private Game			game;
	private Context 		context;
	private Handler			handler;
	
	public LoadGameAction(Game game, Context context, Handler handler)
	{
		this.game=game;
		this.context=context;
		this.handler=handler;
	}

	@Override
	public void run() {
		Message msg=null;
		// With no handler the load still runs, but nothing is reported.
		if(handler!=null)msg=this.handler.obtainMessage();
		try{
			GameTableAdapter databaseAdapter=new GameTableAdapter(context);
			databaseAdapter.open();
			databaseAdapter.load(game);
			if(msg!=null)msg.what=ActionCodes.CODE_LOAD_SUCCESSFULLY;
			if(msg!=null)msg.obj=game;
			databaseAdapter.close();
		}catch(Exception ex){
			ex.printStackTrace();
			if(msg!=null)msg.what=ActionCodes.CODE_LOAD_UNSUCCESSFULLY;
		}
		
		if(msg!=null)handler.sendMessage(msg);
	}
}
