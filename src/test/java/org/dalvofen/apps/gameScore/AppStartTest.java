/*
 * Checks the app's entry points under Robolectric through the shared base class. A launch from the
 * launcher yields an empty game named after today's date, each screen reachable from the main
 * activity builds its expected views, and every constant in the generated R class resolves to a
 * resource of the same type and name. Child screens are read from the main activity's queue of
 * intents started for a result, so each click or call must come before its opened() call.
 */
package org.dalvofen.apps.gameScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher, each screen opens from its caller, and R matches res/. */
public class AppStartTest extends AppTestBase {

	@Test
	public void launcherOpensANewGame() throws Exception {
		start();
		// The expected name uses the same day-month-year pattern, so a run that crosses midnight
		// between start() and this line would compare different dates.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertEquals("Game " + today, ((EditText) main.findViewById(R.id.gameNameEditText)).getText().toString());
		assertEquals(0, main.playerArrayAdapter.getCount());
		assertFalse(main.findViewById(R.id.randomizeUsersImageButton).isEnabled());
		assertFalse(main.findViewById(R.id.randomizeIconsImageButton).isEnabled());
		assertNotNull(((ImageButton) main.findViewById(R.id.addPlayerImageButton)).getDrawable());
		assertEquals("Game Score", main.getTitle().toString());
	}

	@Test
	public void eachScreenOpensWithItsViews() throws Exception {
		start();
		click(main, R.id.addPlayerImageButton);
		EditPlayerActivity edit = opened(EditPlayerActivity.class);
		LinearLayout groups = (LinearLayout) edit.findViewById(R.id.baseLinearLayout);
		// The edit screen holds four groups, and the first child of the first group is the
		// "Colors" header.
		assertEquals(4, groups.getChildCount());
		assertEquals("Colors", ((TextView) ((ViewGroup) groups.getChildAt(0)).getChildAt(0)).getText().toString());
		assertNotNull(((ImageView) edit.findViewById(R.id.selectedImageView)).getDrawable());
		edit.findViewById(R.id.saveImageButton).performClick();
		// Delivering the saved player leaves one entry in the main list, which the later calls on
		// item 0 depend on.
		deliver(edit);

		click(main, R.id.loadGameImageButton);
		assertNotNull(opened(GamesListActivity.class).getListView());

		choose(R.id.settingsItem);
		// Settings is read from the plain started-activity queue, not through opened(), which
		// reads only activities started for a result.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Automatic ordering starts unchecked, so the order radios start disabled.
		assertFalse(settings.findViewById(R.id.orderAscRadio).isEnabled());

		// These screens are opened by calling the main activity's methods directly instead of
		// clicking row views.
		main.editPlayer(main.playerArrayAdapter.getItem(0));
		assertEquals("", text(opened(EditPlayerActivity.class), R.id.playerNameEditText));
		main.openPlayerIconSelector(main.playerArrayAdapter.getItem(0));
		assertEquals(4, ((LinearLayout) opened(PlayerIconActivity.class).findViewById(R.id.baseLinearLayout)).getChildCount());
		main.addScore(main.playerArrayAdapter.getItem(0));
		AddScoreActivity score = opened(AddScoreActivity.class);
		assertEquals("0", text(score, R.id.scoreTextView));
		assertEquals(4, ((LinearLayout) score.findViewById(R.id.numberPadLinearLayout)).getChildCount());
	}

	@Test
	public void everyIdOfRNamesItsResource() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		// Each public nested class of R (id, layout, drawable and so on) holds static int fields,
		// so getInt(null) reads each id.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				assertEquals(type.getSimpleName() + "/" + field.getName(), resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
				count++;
			}
		}
		// The total pins the number of generated resources, so adding or removing any resource
		// changes it.
		assertEquals(231, count);
	}
}
