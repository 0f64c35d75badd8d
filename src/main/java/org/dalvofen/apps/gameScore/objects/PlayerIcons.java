/*
 * Holds the icon libraries as one flat table of resource ids in which rows come in pairs. Each
 * even row is a one-element array holding the string resource for a library's name, and the odd
 * row right after it holds that library's drawable ids. The four libraries shown give eight rows:
 * colors with 9 icons, blue emoticons with 12, black with 21 and manto with 9. Player's
 * constructor uses ICONS[1][0], the first color drawable, as the default icon.
 * Game.randomizePlayerIcons reads only odd rows, so a new library must add both its name row and
 * its icon row, in that order, to keep the pairing.
 */
package org.dalvofen.apps.gameScore.objects;

import org.dalvofen.apps.gameScore.R;

/**
 * Example of how Game.randomizePlayerIcons picks a row: ICONS.length / 2 is 4, and a random value
 * of 0.6 gives (int)(4 * 0.6) = 2, then 2 * 2 + 1 = 5, the black emoticon row. An icon index is
 * then drawn from 0 to 20 in that row. Odd rows hold drawable ids and even rows hold name strings,
 * so code that reads an even row as icons would hand a string id to setImageResource.
 */
public class PlayerIcons {

    /** The list of icons ids */
    public static final int[][] ICONS = new int[][] {
            // Colors
            new int[] { R.string.icon_lib_name_colors },
            new int[] { R.drawable.icons_color_1, R.drawable.icons_color_2, R.drawable.icons_color_3,
                    R.drawable.icons_color_4, R.drawable.icons_color_5, R.drawable.icons_color_6,
                    R.drawable.icons_color_7, R.drawable.icons_color_8, R.drawable.icons_color_9 },
            // Emoticons from blue png
            new int[] { R.string.icon_lib_name_emoticons_blue },
            new int[] { R.drawable.icons_emoticons_blue_1, R.drawable.icons_emoticons_blue_2,
                    R.drawable.icons_emoticons_blue_3, R.drawable.icons_emoticons_blue_4, R.drawable.icons_emoticons_blue_5,
                    R.drawable.icons_emoticons_blue_6, R.drawable.icons_emoticons_blue_7, R.drawable.icons_emoticons_blue_8,
                    R.drawable.icons_emoticons_blue_9, R.drawable.icons_emoticons_blue_10, R.drawable.icons_emoticons_blue_11,
                    R.drawable.icons_emoticons_blue_12, },
            // Emoticons from black png
            new int[] { R.string.icon_lib_name_emoticons_black },
            new int[] { R.drawable.icons_emoticons_black_1, R.drawable.icons_emoticons_black_2,
                    R.drawable.icons_emoticons_black_3, R.drawable.icons_emoticons_black_4, R.drawable.icons_emoticons_black_5,
                    R.drawable.icons_emoticons_black_6, R.drawable.icons_emoticons_black_7, R.drawable.icons_emoticons_black_8,
                    R.drawable.icons_emoticons_black_9, R.drawable.icons_emoticons_black_10, R.drawable.icons_emoticons_black_11,
                    R.drawable.icons_emoticons_black_12, R.drawable.icons_emoticons_black_13,
                    R.drawable.icons_emoticons_black_14, R.drawable.icons_emoticons_black_15,
                    R.drawable.icons_emoticons_black_16, R.drawable.icons_emoticons_black_17,
                    R.drawable.icons_emoticons_black_18, R.drawable.icons_emoticons_black_19,
                    R.drawable.icons_emoticons_black_20, R.drawable.icons_emoticons_black_21, },
            // Emoticons from manto png
            new int[] { R.string.icon_lib_name_emoticons_manto },
            new int[] { R.drawable.icons_emoticons_manto_1, R.drawable.icons_emoticons_manto_2,
                    R.drawable.icons_emoticons_manto_3, R.drawable.icons_emoticons_manto_4, R.drawable.icons_emoticons_manto_5,
                    R.drawable.icons_emoticons_manto_6, R.drawable.icons_emoticons_manto_7, R.drawable.icons_emoticons_manto_8,
                    R.drawable.icons_emoticons_manto_9 }
    };

}
