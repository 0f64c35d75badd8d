/*
 * Integer codes in two groups, REQUEST_ values 1 to 4 and RESULT_ values 101 to 104, where each
 * result equals the request with the same suffix plus 100.
 */
package org.dalvofen.apps.gameScore.constants;

public class ActivityRequestResultKeys {
	public static final int		REQUEST_EDIT_PLAYER			=	1;
	public static final int		REQUEST_ADD_SCORE			=	2;
	public static final int		REQUEST_ICON_SET			=	3;
	public static final int		REQUEST_GAME_SELECTED		=	4;
	
	public static final int		RESULT_PLAYER_SAVED			=	101;
	public static final int		RESULT_SCORE_ADDED			=	102;
	public static final int		RESULT_ICON_SET				=	103;
	public static final int		RESULT_GAME_SELECTED		=	104;
	
}
