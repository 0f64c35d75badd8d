/*
 * Holds the two string keys used for player and game entries.
 */
package org.dalvofen.apps.gameScore.constants;

public class IntentExtraKeys {
	public static final String	PLAYER			=	"player";
	public static final String	GAME			=	"game";
}
