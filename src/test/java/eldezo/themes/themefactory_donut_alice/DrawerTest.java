/*
 * Drives the theme's home activity under Robolectric through its app drawer, dock and shortcuts.
 * start() installs apps, builds the activity through Home and fills the shared controller and
 * template fields, so every test calls it before any helper. The helpers turn views into touch
 * events on the drag layer, and also send swipes and back keys. frame() draws the window and
 * advances the clock so that started scrolls and layouts finish before assertions read positions.
 * The tests cover paging, launching intents, dragging a drawer app onto the screen and saving it,
 * and reloading after an app is removed.
 */
package eldezo.themes.themefactory_donut_alice;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Null until start() runs; each test builds a new activity.
	 */
	private ActivityController<ThemeFactory> controller;
	private Template template;

	/** 13 apps beside Home's 4 and the theme itself: 18 in the drawer, a 4 x 4 page and a page of 2. */
	private void start() {
		// Labels count down from 'K', so p0 is "App K" and p10 is "App A"; sorted, p10 comes first
		// in the drawer.
		for (int i = 0; i < 11; i++) Home.install("p" + i, "p" + i + ".A", "App " + (char) ('K' - i));
		Home.install("com.android.mms", "com.android.mms.ui.ConversationList", "Messaging");
		Home.install("com.android.music", "com.android.music.MusicBrowserActivity", "Music");
		controller = Home.start();
		template = Home.template(controller.get());
		frame();
	}

	/** Draws the window twice, a second apart, as the device would: started scrolls reach their end. */
	private void frame() {
		View window = controller.get().getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		window.draw(canvas);
		// The first draw starts scrolls and the one-second idle runs them; the second draw then
		// shows their end state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		window.draw(canvas);
		Home.settle();
	}

	private void touch(int action, float[] at) {
		// Coordinates are in the drag layer's space; the event has down time 0 and no meta state.
		template.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0], at[1], 0));
	}

	private float[] centre(View view) {
		int[] on = new int[2], layer = new int[2];
		view.getLocationInWindow(on);
		template.getDragLayer().getLocationInWindow(layer);
		// Converts window coordinates to drag-layer coordinates: a 60 x 80 view at window (100,
		// 300) under a layer at (0, 20) gives (130, 320).
		return new float[] { on[0] - layer[0] + view.getWidth() / 2, on[1] - layer[1] + view.getHeight() / 2 };
	}

	private Intent tap(View view) {
		touch(ACTION_DOWN, centre(view));
		touch(ACTION_UP, centre(view));
		Home.settle();
		// Takes the next started intent off the activity's queue, so a later call does not see it
		// again; it is null when the tap started nothing.
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	private static ComponentName component(String name) {
		// The package is the text before the last dot, so "p10.A" gives package "p10" and
		// "com.android.camera.Camera" gives "com.android.camera".
		return new ComponentName(name.substring(0, name.lastIndexOf('.')), name);
	}

	private void swipe(float dx) {
		// Sends 21 events at y = 200: a DOWN at x = 250, then 20 MOVEs of dx/20 each. With dx =
		// -200 the steps are 10 px, ending at x = 50.
		for (int i = 0; i <= 20; i++) touch(i == 0 ? ACTION_DOWN : ACTION_MOVE, new float[] { 250 + dx * i / 20, 200 });
		touch(ACTION_UP, new float[] { 250 + dx, 200 });
		frame();
	}

	private View item(int panel, int index) {
		// Panels are numbered from 1.
		return template.getDrawer().getDrawerPanel(panel).getView().getChildAt(index);
	}

	private String label(View view) {
		return ((TextView) view.findViewById(R.id.layout_drawer_item_label)).getText().toString();
	}

	private String page() {
		// The pagination's first child is a TextSwitcher, and its current view holds the visible
		// page text.
		return ((TextView) ((TextSwitcher) template.getDrawer().pagination.getChildAt(0)).getCurrentView()).getText().toString();
	}

	private View dock(int id) {
		return template.getDock().findViewById(id);
	}

	private void openDrawer() {
		tap(dock(R.id.dock_item_center));
		frame();
	}

	private void back() {
		// Only the key-down is sent.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The fade-out ends on a device; here no frame time advances it, and until then it takes touches.
		template.getDrawer().clearAnimation();
	}

	@Test
	public void dockOpensTheDrawerOfAllAppsInPagesSwipedPageByPageBackHidesIt() {
		start();
		openDrawer();
		Drawer drawer = template.getDrawer();
		assertEquals(View.VISIBLE, drawer.getVisibility());
		List<String> labels = new ArrayList<String>();
		for (int panel = 1; panel <= 2; panel++) {
			for (int i = 0; i < drawer.getDrawerPanel(panel).getView().getChildCount(); i++) labels.add(label(item(panel, i)));
		}
		// Labels are upper-cased and sorted across both pages: 16 on page 1, then BROWSER and
		// later on page 2.
		assertEquals(Arrays.asList("APP A", "APP B", "APP C", "APP D", "APP E", "APP F", "APP G", "APP H", "APP I", "APP J", "APP K",
				"BROWSER", "CALCULATOR", "CAMERA", "HOME THEME", "MESSAGING", "MUSIC", "PHONE"), labels);
		// The label shares the theme's single Typeface instance.
		assertSame(Template.THEME_FONT, ((TextView) item(1, 0).findViewById(R.id.layout_drawer_item_label)).getTypeface());
		assertEquals("PAGE 1 OF 2", page());
		// A 200 px drag to the left is enough to move to the next page, and the scroll settles
		// exactly on that panel's x.
		swipe(-200);
		assertEquals(2, drawer.DRAWER_PANEL_CURRENT);
		assertEquals(drawer.getDrawerPanel(2).getX(), drawer.getView().getScrollX());
		assertEquals("PAGE 2 OF 2", page());
		back();
		assertEquals(View.INVISIBLE, drawer.getVisibility());
		// The centre dock item opens the drawer without starting any activity, and a second tap
		// hides it again.
		assertNull(tap(dock(R.id.dock_item_center)));
		assertEquals(View.VISIBLE, drawer.getVisibility());
		tap(dock(R.id.dock_item_center));
		assertEquals(View.INVISIBLE, drawer.getVisibility());
	}

	@Test
	public void tapsOnDrawerAppsPanelShortcutsAndDockItemsStartTheirActivities() {
		start();
		openDrawer();
		Intent started = tap(item(1, 0));
		// Item (1, 0) is "APP A", which is p10 (see start()).
		assertEquals(component("p10.A"), started.getComponent());
		// The flag is tested by mask, because other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		back();
		// Index 4 of the default layout is Camera, after the two theme widgets and Phone and
		// Browser.
		assertEquals(component("com.android.camera.Camera"), tap(template.getShortcuts().getAll().get(4).getView()).getComponent());
		assertEquals(component("com.android.contacts.DialtactsActivity"), tap(dock(R.id.dock_item_left)).getComponent());
		assertEquals(component("com.android.browser.BrowserActivity"), tap(dock(R.id.dock_item_right)).getComponent());
		Intent stored = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://example.org/"));
		// Simulates the result of the add-shortcut picker, with a name and an intent to store.
		controller.get().onActivityResult(Template.ACTIVITY_ADD_SHORTCUT, Activity.RESULT_OK,
				new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example").putExtra(Intent.EXTRA_SHORTCUT_INTENT, stored));
		Home.settle();
		frame();
		// Messaging is installed here and is a priority app, so the defaults take indices 0 to 5
		// and the added shortcut lands at 6.
		ShortcutItem activity = template.getShortcuts().getAll().get(6);
		assertEquals(Shortcuts.SHORTCUT_ACTIVITY, activity.type);
		// Intents are compared through their URI strings, since Intent does not compare by value.
		assertEquals(stored.toUri(0), tap(activity.getView()).toUri(0));
	}

	@Test
	public void longPressedDrawerAppFollowsTheFingerOntoTheCurrentPanelAndIsSaved() {
		start();
		openDrawer();
		touch(ACTION_DOWN, centre(item(1, 0)));
		// The finger stays down while the clock passes the long-press timeout, so the long press
		// fires mid-gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		assertEquals(View.INVISIBLE, template.getDrawer().getVisibility());
		ShortcutItem added = template.getShortcuts().getAll().get(6);
		assertEquals("p10.A", added.stringID);
		// While it is being dragged, the new shortcut sits on the drag panel, not on a screen
		// panel.
		assertTrue(added.getParent() instanceof DragEditPanel);
		touch(ACTION_MOVE, new float[] { 130, 200 });
		touch(ACTION_MOVE, new float[] { 160, 250 });
		touch(ACTION_UP, new float[] { 160, 250 });
		frame();
		View item = template.getScreen().SCREEN_MEASURE_ITEM;
		assertSame(template.getScreen().getScreenPanel(3), added.getParent());
		// The drop centres the item on the finger: left = 160 minus half the measured item width.
		assertEquals(160 - item.getMeasuredWidth() / 2, added.getView().getLeft());
		assertEquals(250 - item.getMeasuredHeight() / 2, added.getView().getTop());
		// Stopping the activity writes the layout to the provider; settle() lets the write finish
		// before the query.
		controller.pause().stop();
		Home.settle();
		Cursor row = controller.get().getContentResolver().query(TemplateProvider.SHORTCUTS_URI, null, "string_id='p10.A'", null, null);
		assertTrue(row.moveToFirst());
		assertEquals(Shortcuts.SHORTCUT_APPLICATION, row.getInt(row.getColumnIndex("type")));
		assertEquals(3, row.getInt(row.getColumnIndex("screen")));
		assertEquals(added.getView().getLeft(), row.getInt(row.getColumnIndex("left")));
		row.close();
	}

	@Test
	public void restartAfterAnAppWasRemovedReloadsTheDrawerAndDropsItsShortcut() {
		start();
		openDrawer();
		back();
		// Index 2 of the default layout is the Phone shortcut.
		ShortcutItem phone = template.getShortcuts().getAll().get(2);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(component("com.android.contacts.DialtactsActivity"));
		// A full stop/restart cycle makes the app list see that the package manager changed.
		controller.pause().stop().restart().start().resume();
		assertTrue(template.getApplications().changed);
		Home.settle();
		frame();
		assertEquals(17, template.getApplications().getAll().size());
		// 17 apps leave 16 on page 1 and only Music on page 2, now that Phone is gone.
		assertEquals(1, template.getDrawer().getDrawerPanel(2).getView().getChildCount());
		assertEquals("MUSIC", label(item(2, 0)));
		assertNull(phone.getParent());
		// The left dock item launched Phone, so with Phone removed it starts nothing.
		assertNull(tap(dock(R.id.dock_item_left)));
		List<ApplicationItem> loaded = template.getApplications().getAll();
		controller.pause().stop().restart().start().resume();
		Home.settle();
		assertFalse(template.getApplications().changed);
		// A restart with no package change keeps the very same list instance and does not reload
		// it.
		assertSame(loaded, template.getApplications().getAll());
	}

	@Test
	public void drawerPagesHoldAFullGridThenTheRestAndPriorityAppsFollowTheirList() {
		start();
		openDrawer();
		Drawer drawer = template.getDrawer();
		assertEquals(4, Drawer.DRAWER_PANEL_COLUMNS);
		assertEquals(4, Drawer.DRAWER_PANEL_ROWS);
		assertEquals(2, drawer.DRAWER_PANEL_COUNT);
		assertEquals(16, drawer.getDrawerPanel(1).getView().getChildCount());
		// 4 x 4 = 16 items fill page 1, and the other 2 of the 18 go to page 2.
		assertEquals(2, drawer.getDrawerPanel(2).getView().getChildCount());
		// A 100 px drag is too short to change page, so the drawer snaps back to panel 1.
		swipe(-100);
		assertEquals(1, drawer.DRAWER_PANEL_CURRENT);
		assertEquals(drawer.getDrawerPanel(1).getX(), drawer.getView().getScrollX());
		swipe(-200);
		swipe(200);
		assertEquals(1, drawer.DRAWER_PANEL_CURRENT);
		assertEquals(drawer.getDrawerPanel(1).getX(), drawer.getView().getScrollX());
		assertEquals("PAGE 1 OF 2", page());
		Applications applications = template.getApplications();
		// A class that is not installed gives null.
		assertNull(applications.getApplicationFromClass("com.android.contacts.Missing"));
		List<String> priority = new ArrayList<String>();
		for (ApplicationItem application : applications.getPriority()) priority.add(application.getLabel());
		// The priority order is fixed. Calculator and Music are installed but are not in it.
		assertEquals(Arrays.asList("Phone", "Browser", "Camera", "Messaging"), priority);
	}
}
