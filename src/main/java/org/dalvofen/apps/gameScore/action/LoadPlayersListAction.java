/*
 * Reads every player through PlayerTableAdapter on the calling thread and reports the outcome in
 * one Handler message. The message is obtained before the database work, so the success and
 * failure branches fill in the same object, and it is sent only after the adapter has been opened,
 * queried and closed.
 */
package org.dalvofen.apps.gameScore.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.dalvofen.apps.gameScore.database.player.PlayerTableAdapter;
import org.dalvofen.apps.gameScore.objects.Player;
import org.dalvofen.apps.utils.constants.ActionCodes;

/**
 * Posts all players as obj with CODE_LOAD_SUCCESSFULLY, or CODE_LOAD_UNSUCCESSFULLY on failure.
 * With a null handler the result is dropped.
 */
public class LoadPlayersListAction implements Runnable{
	
	private Context 			context;
	private Handler				handler;
	
	public LoadPlayersListAction(Context context, Handler handler)
	{
		this.context=context;
		this.handler=handler;
	}

	@Override
	public void run() {
		Message msg=null;
		if(handler!=null)msg=handler.obtainMessage();
		
		try{
			PlayerTableAdapter databaseAdapter=new PlayerTableAdapter(context);
			databaseAdapter.open();
			ArrayList<Player> result=databaseAdapter.getAll();
			// The list is attached only on the success path, so on failure obj stays unset.
			if(msg!=null){
				msg.obj=result;
				msg.what=ActionCodes.CODE_LOAD_SUCCESSFULLY;
			}
			databaseAdapter.close();
		}catch(Exception ex){
			ex.printStackTrace();
			if(msg!=null)msg.what=ActionCodes.CODE_LOAD_UNSUCCESSFULLY;
		}
		
		if(msg!=null)handler.sendMessage(msg);
	}
	
}
