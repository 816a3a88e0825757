/*
 * Tests what the theme stores and restores: shortcut and activity rows in TemplateProvider, the
 * "tf_preferences" shared preferences, and the options menu commands that act on them. Each test
 * builds its own activity with Home.start(). Stopping the activity and then calling Home.settle()
 * writes the layout, and a new activity built afterwards reads it back. layout() turns every
 * shortcut into one string of type, ids, panel, position and placement, so whole layouts can be
 * compared as lists. row() and rows() reach the provider directly, to plant stored data before a
 * start or to count what a stop wrote.
 */
package eldezo.themes.themefactory_donut_alice;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SavedLayoutTest {

	@Test
	public void menuListsItsCommandsAndRunsThem() {
		ThemeFactory a = Home.start().get();
		Menu menu = menu(a);
		// Menu items are checked in order against these titles.
		String[] titles = { "Add", "Search", "Settings", "Reset", "Themes", "Exit" };
		for (int i = 0; i < titles.length; i++) assertEquals(titles[i], menu.getItem(i).getTitle().toString());

		// Robolectric has no global search activity: SearchManager says so when asked for one
		select(a, R.id.menu_search);
		assertEquals("No global search activity found.", ShadowLog.getLogsForTag("SearchManager").get(0).msg);
		select(a, R.id.menu_settings);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, intent.getAction());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		select(a, R.id.menu_themes);
		intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http", intent.getData().getScheme());
		assertFalse(a.isFinishing());
		select(a, R.id.menu_exit);
		// Exit finishes the activity.
		assertTrue(a.isFinishing());
	}

	@Test
	public void resetYesRestartsOnTheDefaultLayoutNoChangesNothing() {
		ActivityController<ThemeFactory> c = Home.start();
		ThemeFactory a = c.get();
		Template t = Home.template(a);
		// The default layout is captured before anything changes, for comparison after the reset.
		List<String> defaults = layout(t);
		t.getShortcuts().removeShortcut(t.getShortcuts().getAll().get(0));
		// Removing one default shortcut and switching to an image wallpaper give the stop
		// something to store.
		image(t);
		c.pause().stop();
		Home.settle();
		c.restart().resume();
		Home.settle();

		select(a, R.id.menu_reset);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.message_reset_message), shadowOf(dialog).getMessage());
		// "No" keeps the same template, the 4 stored rows (5 defaults minus the removed one) and
		// the stored preferences.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Home.settle();
		assertSame(t, Home.template(a));
		assertEquals(4, rows(TemplateProvider.SHORTCUTS_URI));
		assertFalse(a.getSharedPreferences("tf_preferences", 0).getAll().isEmpty());

		select(a, R.id.menu_reset);
		// "Yes" builds a new template on the default layout with the live wallpaper, and empties
		// both the provider and the preferences.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Home.settle();
		t = Home.template(a);
		assertEquals(defaults, layout(t));
		assertTrue(t.getWall().live && t.getWall().enabled);
		assertEquals(0, rows(TemplateProvider.SHORTCUTS_URI));
		assertTrue(a.getSharedPreferences("tf_preferences", 0).getAll().isEmpty());
	}

	@Test
	public void stoppedLayoutComesBackOnTheNextStart() {
		ActivityController<ThemeFactory> c = Home.start();
		ThemeFactory a = c.get();
		Template t = Home.template(a);
		// Scrolls one panel right, so the drag made after the restart lands on panel 4.
		t.getScreen().getScroller().scrollRight();
		Home.settle();
		// Adds Calculator (APPS[3]) as an application shortcut.
		a.onActivityResult(Template.ACTIVITY_ADD_APPLICATION, RESULT_OK, new Intent().setComponent(new ComponentName(Home.APPS[3][0], Home.APPS[3][1])));
		shortcut(a, "One");
		shortcut(a, "Two");
		t.getShortcuts().addCustomWidget("analogclock");
		// The widget id is allocated from the theme's host and bound in the shadow manager, so the
		// choose-widget result can find its provider info.
		int id = t.getWidgetHost().allocateAppWidgetId();
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(Home.APPS[2][0], "com.android.camera.Widget");
		info.minWidth = info.minHeight = 100;
		shadowOf(t.getAppWidgetManager()).addBoundWidget(id, info);
		a.onActivityResult(Template.ACTIVITY_CHOOSE_WIDGET, RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		Home.settle();
		c.pause().stop();
		Home.settle();
		// The 10 rows are the 5 defaults, Calculator, "One", "Two", the analog clock and the app
		// widget. Only the two intent shortcuts have activity rows.
		assertEquals(10, rows(TemplateProvider.SHORTCUTS_URI));
		assertEquals(2, rows(TemplateProvider.ACTIVITIES_URI));

		c.restart().resume();
		Home.settle();
		List<ShortcutItem> all = t.getShortcuts().getAll();
		touch(t, MotionEvent.ACTION_DOWN, 50, 350);
		// Long-pressing the Phone item (index 2) starts a drag, and the touches then move it to
		// (84, 120) and drop it there.
		all.get(2).getView().getChildAt(0).performLongClick();
		touch(t, MotionEvent.ACTION_MOVE, 84, 120);
		touch(t, MotionEvent.ACTION_UP, 84, 120);
		// Index 7 is "Two"; removing it leaves 9 shortcut rows and 1 activity row.
		t.getShortcuts().removeShortcut(all.get(7));
		image(t);
		c.pause().stop();
		Home.settle();
		assertEquals(9, rows(TemplateProvider.SHORTCUTS_URI));
		assertEquals(1, rows(TemplateProvider.ACTIVITIES_URI));
		List<String> saved = layout(t);
		// Phone is now on panel 4 at 40,60 and sits on that panel.
		assertEquals("2 " + Home.APPS[0][1] + " -1 4 40,60 true", saved.get(2));

		Template u = Home.template(Robolectric.buildActivity(ThemeFactory.class).setup().get());
		Home.settle();
		assertEquals(saved, layout(u));
		assertFalse(u.getWall().live || u.getWall().enabled);
		// Index 6 is "One", restored with its label and with an icon from the stored bitmap.
		View one = u.getShortcuts().getAll().get(6).getView();
		assertEquals("One", ((TextView) one.findViewById(R.id.layout_shortcut_item_label)).getText().toString());
		assertNotNull(((ImageView) one.findViewById(R.id.layout_shortcut_item_icon)).getDrawable());
	}

	@Test
	public void storedRowsOfGoneAppsAndUnknownTypesAreSkippedTheOthersLoad() {
		row(Shortcuts.SHORTCUT_APPLICATION, "gone.Activity", 10);
		row(9, "search", 20);
		row(Shortcuts.SHORTCUT_APPLICATION, Home.APPS[3][1], 30);
		row(Shortcuts.SHORTCUT_CUSTOMWIDGET, "search", 10);
		Template t = Home.template(Home.start().get());
		// The row of a missing class and the row of unknown type 9 are skipped. Since stored rows
		// exist, only the two valid rows load and no defaults are added.
		assertEquals(Arrays.asList("2 " + Home.APPS[3][1] + " -1 2 30,130 true", "3 search -1 2 10,110 true"), layout(t));
	}

	@Test
	public void favoritesSaveStoresEachItemSoTheNextStartRestoresIt() {
		ThemeFactory a = Home.start().get();
		Template t = Home.template(a);
		a.onActivityResult(Template.ACTIVITY_ADD_APPLICATION, RESULT_OK, new Intent().setComponent(new ComponentName(Home.APPS[3][0], Home.APPS[3][1])));
		Home.settle();
		// Saves directly, without stopping the activity.
		new Favorites(t).save();
		Template u = Home.template(Robolectric.buildActivity(ThemeFactory.class).setup().get());
		Home.settle();
		assertEquals(layout(t), layout(u));
	}

	private static Menu menu(ThemeFactory a) {
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	private static void select(ThemeFactory a, int id) {
		// Builds a new menu for each selection.
		a.onOptionsItemSelected(menu(a).findItem(id));
	}

	private static void touch(Template t, int action, int x, int y) {
		// Down and event times are both 0; settle() runs whatever the touch queued.
		t.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		Home.settle();
	}

	private static void image(Template t) {
		t.getWall().live = false;
		t.getWall().enable(true);
	}

	private static void shortcut(ThemeFactory a, String name) {
		// A dial intent with an 8 x 8 icon.
		a.onActivityResult(Template.ACTIVITY_ADD_SHORTCUT, RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL))
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		Home.settle();
	}

	private static void row(int type, String stringID, int place) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("string_id", stringID);
		values.put("screen", 2);
		values.put("left", place);
		values.put("top", place + 100);
		// Every planted row is on panel 2, with top = left + 100, so a place of 30 gives 30,130.
		RuntimeEnvironment.getApplication().getContentResolver().insert(TemplateProvider.SHORTCUTS_URI, values);
	}

	private static int rows(Uri uri) {
		// try-with-resources closes the cursor after it is counted.
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	/** Each item as type, ids, panel and place of its view, and whether it sits on that panel. */
	private static List<String> layout(Template t) {
		List<String> items = new ArrayList<String>();
		for (ShortcutItem s : t.getShortcuts().getAll()) {
			// The final flag is true only when the view's parent is the screen panel the item
			// records.
			items.add(s.type + " " + s.stringID + " " + s.intID + " " + s.screen + " " + s.getView().getLeft() + "," + s.getView().getTop() + " "
					+ (s.getParent() == t.getScreen().getScreenPanel(s.screen)));
		}
		return items;
	}
}
