package org.dalvofen.apps.gameScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.dalvofen.apps.gameScore.database.game.GameTableAdapter;
import org.dalvofen.apps.gameScore.objects.Game;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

/**
 * Runs the app as its host does: the manifest's launcher activity, clicks on its views, and the
 * results of the activities it starts delivered back to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected CreateGameActivity main;
	private IntentForResult lastRequest;

	@Before
	public void phoneWithoutMenuKey() throws Exception {
		// As on current phones, the options menu opens from the action bar's overflow.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		// The singleton outlives one test's application; the app itself sees a single process.
		Field instance = AppSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the activity that the manifest's MAIN/LAUNCHER filter names. */
	protected CreateGameActivity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		launcher.setClassName(context, found.get(0).activityInfo.name);
		main = (CreateGameActivity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		return main;
	}

	/** The activity that the main screen started for a result, opened with the intent it sent. */
	protected <T extends Activity> T opened(Class<T> type) {
		lastRequest = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(type.getName(), lastRequest.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, lastRequest.intent).setup().get();
	}

	/** Hands the finished child's result back to the main screen. */
	protected void deliver(Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(main).receiveResult(lastRequest.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets worker threads post their result, within a bound. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Adds a player through the add button and EditPlayerActivity. */
	protected void addPlayer(String name) {
		click(main, R.id.addPlayerImageButton);
		EditPlayerActivity edit = opened(EditPlayerActivity.class);
		((EditText) edit.findViewById(R.id.playerNameEditText)).setText(name);
		click(edit, R.id.saveImageButton);
		deliver(edit);
	}

	/** The item of the options menu that the window shows. */
	protected MenuItem menuItem(int id) throws Exception {
		idle();
		Method panel = main.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		panel.setAccessible(true);
		Object state = panel.invoke(main.getWindow(), Window.FEATURE_OPTIONS_PANEL, true);
		Field menu = state.getClass().getDeclaredField("menu");
		menu.setAccessible(true);
		return ((Menu) menu.get(state)).findItem(id);
	}

	/** Opens the overflow menu and chooses an item, which must be enabled. */
	protected void choose(int id) throws Exception {
		main.openOptionsMenu();
		idle();
		assertTrue(menuItem(id).isEnabled());
		assertTrue(shadowOf(main).clickMenuItem(id));
		idle();
	}

	/** Clicks the button showing a label, such as a number pad key. */
	protected static void press(Activity activity, String label) {
		assertTrue(label, press(activity.getWindow().getDecorView(), label));
		idle();
	}

	private static boolean press(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString()))
			return view.performClick();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (press(((ViewGroup) view).getChildAt(i), label))
					return true;
		return false;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < main.playerArrayAdapter.getCount(); i++)
			names.add(main.playerArrayAdapter.getItem(i).getName());
		return names;
	}

	/** The games stored in the database, each with its players. */
	protected static List<Game> savedGames() {
		GameTableAdapter games = new GameTableAdapter(RuntimeEnvironment.getApplication()).open();
		List<Game> result = games.getAll();
		for (Game game : result)
			games.load(game);
		games.close();
		return result;
	}

	/** The row view that the players list shows at a position. */
	protected View row(int position) {
		idle();
		ListView list = (ListView) main.findViewById(R.id.playersListView);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
