/*
 * Saves one Game through GameTableAdapter.createOrUpdate. That method decides by guid whether to
 * insert a new row or update the existing one, and then rewrites the game's player links. The
 * outcome is reported in an optional Handler message, whose what code is set in either the try
 * branch or the catch branch.
 */
package org.dalvofen.apps.gameScore.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Inserts or updates the game and its player links. Unlike the load actions, success posts
 * CODE_SAVED_SUCCESSFULLY and failure posts CODE_SAVED_UNSUCCESSFULLY.
 */
public class SaveGameAction implements Runnable{
	private Game			game;
	private Handler			handler;
	private Context			context;
	
	/**
	 * With no handler, no message is obtained, and a failure shows only as the printed stack
	 * trace.
	 */
	public SaveGameAction(Game game, Context context)
	{
		this(game,context,null);
	}
	
	public SaveGameAction(Game game, Context context, Handler handler)
	{
		this.game=game;
		this.handler=handler;
		this.context=context;
	}

	@Override
	public void run() {
		Message msg=null;
		if(handler!=null)msg=handler.obtainMessage();
		
		try{
			GameTableAdapter databaseAdapter=new GameTableAdapter(context);
			databaseAdapter.open();
			databaseAdapter.createOrUpdate(game);
			if(msg!=null)msg.what=ActionCodes.CODE_SAVED_SUCCESSFULLY;
			databaseAdapter.close();
		}catch(Exception ex){
			ex.printStackTrace();
			if(msg!=null)msg.what=ActionCodes.CODE_SAVED_UNSUCCESSFULLY;
		}
		
		if(msg!=null)handler.sendMessage(msg);
	}

}
