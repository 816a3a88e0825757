/*
 * Tests the add dialog through each row of its list, run under Robolectric. Row 0 is theme
 * widgets, 1 app widgets, 2 shortcuts, 3 theme wallpapers and 4 the wallpaper chooser. The helpers
 * open the dialog from the options menu and tap rows. They answer each activity started for a
 * result by calling onActivityResult with its recorded request code. They also check that the
 * newest item sits visible on the current panel. Each test starts a fresh ThemeFactory through
 * Home and reads its Template.
 */
package eldezo.themes.themefactory_donut_alice;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddDialogTest {

	private ThemeFactory a;
	private Template t;

	@Before
	public void start() {
		a = Home.start().get();
		t = Home.template(a);
	}

	/**
	 * Opens the dialog from the menu, taps the given row and returns the list of whichever dialog
	 * shows next.
	 */
	private ListView add(int row) {
		shadowOf(a).clickMenuItem(R.id.menu_add);
		return click(row);
	}

	/** Taps a row of the dialog on top and gives the list of the dialog on top after it. */
	private static ListView click(int row) {
		// Settling before the tap lets the dialog show. Settling after it lets any follow-up
		// dialog appear.
		Home.settle();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, row, row);
		Home.settle();
		return ShadowAlertDialog.getLatestAlertDialog().getListView();
	}

	/** Answers the activity started last for a result, and gives the intent that started it. */
	private Intent answer(int result, Intent data) {
		// Each call consumes one recorded start, so a second call returns the next one or null.
		IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
		a.onActivityResult(next.requestCode, result, data);
		Home.settle();
		return next.intent;
	}

	private static Intent widget(int id) {
		return new Intent().putExtra(EXTRA_APPWIDGET_ID, id);
	}

	/** The item added last, shown on the current panel. */
	private ShortcutItem last() {
		// Items are appended, so the last element of the list is the newest one.
		List<ShortcutItem> all = t.getShortcuts().getAll();
		ShortcutItem item = all.get(all.size() - 1);
		assertSame(t.getScreen().getScreenPanel(Screen.SCREEN_PANEL_CURRENT), item.getParent());
		assertEquals(View.VISIBLE, item.getView().getVisibility());
		return item;
	}

	private void provider(int id, String configure) {
		// Registers a fake provider bound to id. A null configure means placing the widget needs
		// no configure activity.
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("w", "w.Provider");
		info.configure = configure == null ? null : new ComponentName("w", configure);
		info.minWidth = 100;
		info.minHeight = 60;
		shadowOf(AppWidgetManager.getInstance(a)).addBoundWidget(id, info);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void themeWidgetsPutSearchAndTheClockOnThePanel() {
		ListView list = add(0);
		String[] labels = { "Search", "Analog clock" };
		int[] icons = { R.drawable.dialog_search, R.drawable.dialog_analogclock };
		assertEquals(2, list.getCount());
		for (int i = 0; i < 2; i++) {
			// Each row is a TextView whose left compound drawable is its icon.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], row.getText().toString());
			assertEquals(icons[i], shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
		}
		click(0);
		View search = last().getView().getChildAt(0);
		assertTrue(search instanceof eldezo.widgets.Search);
		search.performClick();
		// Robolectric has no global search activity to start
		assertEquals("No global search activity found.", ShadowLog.getLogsForTag("SearchManager").get(0).msg);

		// A long press on the empty panel reopens the add dialog. The two taps pick theme widgets,
		// then the clock.
		t.getScreen().getScreenPanel(Screen.SCREEN_PANEL_CURRENT).performLongClick();
		click(0);
		click(1);
		View clock = last().getView().getChildAt(0);
		Bitmap face = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
		Calendar now = Calendar.getInstance();
		clock.draw(new Canvas(face));
		// The expected angles are 6 degrees a minute, plus half a degree per minute for the hour
		// hand. At 3:20 the minute hand is at 120 and the hour hand at 90 + 120/12 = 100.
		double minute = now.get(Calendar.MINUTE) * 6, hour = now.get(Calendar.HOUR) * 30 + minute / 12;
		// IEEEremainder folds the difference into -180..180, so 359 against 1 counts as 2 degrees.
		// Each hand may be off by 3.
		assertEquals(0, Math.IEEEremainder(hand(face, 34, 50, true) - minute, 360), 3);
		assertEquals(0, Math.IEEEremainder(hand(face, 8, 28, false) - hour, 360), 3);
	}

	/** The angle from 12 of the red (minute) or dark (hour) pixels between two radii of the face. */
	private static double hand(Bitmap face, int from, int to, boolean red) {
		// The centre is taken from the width for both axes. dy is flipped so that y grows upward.
		double x = 0, y = 0, c = face.getWidth() / 2.0;
		for (int i = 0; i < face.getWidth(); i++) {
			for (int j = 0; j < face.getHeight(); j++) {
				int pixel = face.getPixel(i, j);
				// The 0.5 offsets measure from each pixel's centre.
				double dx = i + .5 - c, dy = c - j - .5, d = Math.hypot(dx, dy);
				// Since > binds tighter than ==, the colour test keeps reddish pixels when red is
				// true. Otherwise it keeps pixels whose red is at most 150. Both need green below
				// 100.
				if (d > from && d < to && (pixel >> 8 & 255) < 100 && (pixel >> 16 & 255) > 150 == red) {
					x += dx;
					y += dy;
				}
			}
		}
		// The arguments are swapped against the usual atan2 order, which gives the angle clockwise
		// from 12. Summed pixels straight to the right give x > 0 and y = 0, so 90 degrees.
		return Math.toDegrees(Math.atan2(x, y));
	}

	@Test
	public void widgetWithoutConfigureIsPlacedAtOnceInGridCells() {
		// The host hands out id 7 at the next allocation.
		shadowOf(t.getWidgetHost()).setAppWidgetIdToAllocate(7);
		add(1);
		// Registered after the pick starts but before it is answered, as a user's choice would be.
		provider(7, null);
		Intent pick = answer(RESULT_OK, widget(7));
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
		assertEquals(7, pick.getIntExtra(EXTRA_APPWIDGET_ID, 0));
		// With no configure activity, the answer to the pick places the widget directly.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		ShortcutItem item = last();
		assertEquals(7, item.intID);
		assertTrue(item.getView().getChildAt(0) instanceof WidgetHostView);
		// The width asserted is twice the provider's minimum width, and the height its minimum
		// height.
		assertEquals(2 * item.wrapper.minWidth, item.width);
		assertEquals(item.wrapper.minHeight, item.height);
	}

	@Test
	public void widgetWithConfigureWaitsForItAndCancelsFreeTheId() {
		// An array lets the anonymous host below add up every id it frees.
		final int[] freed = { 0 };
		WidgetHost host = new WidgetHost(a, 1024) {
			@Override
			public void deleteAppWidgetId(int id) {
				freed[0] += id;
			}
		};
		// Swaps the template's private host by reflection, so that the template frees its ids
		// through it.
		ReflectionHelpers.setField(t, "widgetHost", host);
		int count = t.getShortcuts().getAll().size();
		shadowOf(host).setAppWidgetIdToAllocate(5);
		add(1);
		// Cancelling the pick frees the allocated id: freed is 5.
		answer(RESULT_CANCELED, widget(5));
		assertEquals(5, freed[0]);

		shadowOf(host).setAppWidgetIdToAllocate(6);
		provider(6, "w.Configure");
		add(1);
		answer(RESULT_OK, widget(6));
		// Cancelling the configure activity frees id 6 as well, so freed becomes 11 and nothing is
		// placed.
		Intent configure = answer(RESULT_CANCELED, widget(6));
		assertEquals("w.Configure", configure.getComponent().getClassName());
		assertEquals(6, configure.getIntExtra(EXTRA_APPWIDGET_ID, 0));
		assertEquals(11, freed[0]);
		assertEquals(count, t.getShortcuts().getAll().size());

		add(1);
		// After the pick the item still waits. Only the configure answer places it, and no id is
		// freed.
		answer(RESULT_OK, widget(6));
		assertEquals(count, t.getShortcuts().getAll().size());
		answer(RESULT_OK, widget(6));
		assertEquals(6, last().intID);
		assertEquals(11, freed[0]);
	}

	@Test
	public void shortcutsApplicationsPicksAnAppForThePanel() {
		add(2);
		// The pick answer names the Applications entry, which leads to an application chooser
		// whose intent lists that name first.
		Intent pick = answer(RESULT_OK, new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Applications"));
		assertEquals("Applications", pick.getStringArrayListExtra(Intent.EXTRA_SHORTCUT_NAME).get(0));
		// The chosen application becomes the placed item's stringID, its class name.
		Intent apps = answer(RESULT_OK, new Intent().setClassName(Home.APPS[3][0], Home.APPS[3][1]));
		assertTrue(((Intent) apps.getParcelableExtra(Intent.EXTRA_INTENT)).hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(Home.APPS[3][1], last().stringID);
	}

	@Test
	public void otherShortcutIsMadeByItsAppKeptAndPlaced() {
		Intent target = new Intent(Intent.ACTION_VIEW).setClassName("c", "c.View");
		// The first pass gives the made shortcut a bitmap icon, the second an icon resource,
		// covering both icon columns.
		for (int i = 0; i < 2; i++) {
			add(2);
			Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("c", "c.Make");
			answer(RESULT_OK, maker);
			Intent made = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Ann").putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
			if (i == 0) made.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
			else made.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(a, R.drawable.icon));
			// Answering the pick starts the maker activity, and the made shortcut is its answer.
			assertEquals(maker, answer(RESULT_OK, made));
			ShortcutItem item = last();
			assertEquals(Shortcuts.SHORTCUT_ACTIVITY, item.type);
			// Reads the item's row straight from the provider. The item's intID is that row's _id.
			Cursor row = a.getContentResolver().query(TemplateProvider.ACTIVITIES_URI, null, "_id=" + item.intID, null, null);
			assertTrue(row.moveToFirst());
			assertEquals("Ann", row.getString(row.getColumnIndex("label")));
			assertEquals(i == 0, row.getBlob(row.getColumnIndex("icon")) != null);
			assertEquals(i == 1, row.getString(row.getColumnIndex("icon_resource")) != null);
			row.close();
			ViewGroup view = (ViewGroup) item.getView().getChildAt(0);
			assertNotNull(((ImageView) view.findViewById(R.id.layout_shortcut_item_icon)).getDrawable());
			// A click on the placed shortcut starts the stored target intent.
			view.performClick();
			assertEquals(target.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
		}
	}

	@Test
	public void themeWallpapersImageThenLive() {
		Wall wall = t.getWall();
		add(3);
		// Row 1 of the wallpaper dialog is the image wallpaper, and row 0 the live one below.
		click(1);
		assertFalse(wall.live || wall.enabled);
		// The image choice detaches the live background from the wall's view.
		assertNull(wall.getBackground().getParent());
		assertFalse(cycling(wall));
		assertEquals(R.drawable.background_home, shadowOf(a.findViewById(R.id.wall_image).getBackground()).getCreatedFromResId());
		assertEquals(640, SystemWallpaper.system.getWidth());

		add(3);
		click(0);
		assertTrue(wall.live && wall.enabled);
		assertSame(wall.getView(), wall.getBackground().getParent());
		// A second of looper time lets the live background schedule its frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(cycling(wall));
	}

	/** Whether the live wallpaper's next frame is due (Robolectric's surface gives no canvas to draw on). */
	private static boolean cycling(Wall wall) {
		// Reads the background's private handler and frame runnable by reflection.
		Handler handler = ReflectionHelpers.getField(wall.getBackground(), "handler");
		return handler.hasCallbacks(ReflectionHelpers.getField(wall.getBackground(), "drawWall"));
	}

	@Test
	public void wallpapersChooserOkShowsTheSystemWallpaper() {
		// Set before the dialog opens, so the chooser's answer shows this very bitmap.
		Bitmap system = SystemWallpaper.system = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
		add(4);
		// The chooser's answer carries no data.
		Intent chooser = answer(RESULT_OK, null);
		assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertFalse(t.getWall().live || t.getWall().enabled);
		assertSame(system, ((BitmapDrawable) a.findViewById(R.id.wall_image).getBackground()).getBitmap());
	}
}
