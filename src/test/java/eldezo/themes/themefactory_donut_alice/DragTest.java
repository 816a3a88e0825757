/*
 * Tests touch handling through the drag layer under Robolectric: dragging and dropping items,
 * paging at the side edges, deleting over the dock, clamping drops into the usable area, swiping
 * between panels, and a long press on an empty panel. The helpers feed MotionEvents straight to
 * dispatchTouchEvent and run the main looper for a set time. They then draw the root view into a
 * 320 by 470 bitmap, so scrolling animations step. save writes the template and settles, so rows
 * can be read back through the content resolver.
 */
package eldezo.themes.themefactory_donut_alice;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

	private ThemeFactory theme;
	private Template t;

	private void start() {
		// Drops the animation time that the last test left on this thread
		AnimationUtils.currentAnimationTimeMillis();
		ActivityController<ThemeFactory> controller = Home.start().windowFocusChanged(true);
		theme = controller.get();
		t = Home.template(theme);
		// A short idle lets the first layout and the first frame happen before any touch.
		idle(100);
	}

	/** Runs the main looper for ms, then draws a frame (which steps the scrollers). */
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		t.getLayout().getRootView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	private void touch(int action, int x, int y) {
		// Each event uses the current uptime as both its down time and its event time.
		long now = SystemClock.uptimeMillis();
		t.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void press(int x, int y) {
		touch(ACTION_DOWN, x, y);
		// Holding past the long-press timeout makes the long press fire before any move.
		idle(ViewConfiguration.getLongPressTimeout() + 100);
	}

	private void drag(int x, int y, int toX, int toY) {
		press(x, y);
		touch(ACTION_MOVE, toX, toY);
		touch(ACTION_UP, toX, toY);
		idle(0);
	}

	private void save() {
		t.save();
		Home.settle();
	}

	private static Cursor rows(Uri uri, String where, String... values) {
		// The cursor is already on its first row, so callers read it directly.
		Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, values, null);
		rows.moveToFirst();
		return rows;
	}

	private ShortcutItem item(int index) {
		return t.getShortcuts().getAll().get(index);
	}

	private void assertAt(ShortcutItem item, int panel, int left, int top) {
		// Checks the panel that holds the item, its screen field and its view's position.
		assertSame(t.getScreen().getScreenPanel(panel), item.getParent());
		assertEquals(panel, item.screen);
		assertEquals(left, item.getView().getLeft());
		assertEquals(top, item.getView().getTop());
	}

	@Test
	public void longPressedItemMovesWhereDroppedAndTheNextSaveUpdatesItsRow() {
		start();
		// Saving first creates the item's row, so the later save must update it rather than add a
		// second one.
		save();
		ShortcutItem browser = item(3);
		drag(104, 310, 164, 210);
		assertAt(browser, 3, 144, 190);
		// The drop marks the item changed, which the next save writes.
		assertTrue(browser.changed);
		save();
		Cursor row = rows(TemplateProvider.SHORTCUTS_URI, "string_id=?", browser.stringID);
		assertEquals(1, row.getCount());
		assertEquals(144, row.getInt(row.getColumnIndex("left")));
		assertEquals(190, row.getInt(row.getColumnIndex("top")));
	}

	@Test
	public void itemHeldAtASideEdgePagesTheHomeAndLandsOnThePanelShowing() {
		start();
		ShortcutItem browser = item(3);
		press(104, 310);
		// Holding the item at x 300, near the right edge, pages the home one panel for each 750 ms
		// idle. The extra move keeps it held.
		touch(ACTION_MOVE, 300, 310);
		for (int panel = 4; panel <= 5; panel++) {
			idle(750);
			touch(ACTION_MOVE, 300, 300);
			assertEquals(panel, Screen.SCREEN_PANEL_CURRENT);
		}
		// Panel 5 is the last, so holding longer no longer pages.
		idle(750);
		touch(ACTION_UP, 300, 300);
		idle(800);
		assertAt(browser, 5, 246, 290);
		// The scroller comes to rest exactly on panel 5.
		assertEquals(t.getScreen().getScreenPanel(5).getPanelX(), t.getScreen().getScroller().getScrollX());
	}

	@Test
	public void itemReleasedOverTheDockIsDeletedWithItsRowsAtTheNextSave() {
		start();
		// A shortcut with no icon extras. It is placed as item 5, on panel 3.
		Intent data = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call").putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL));
		theme.onActivityResult(Template.ACTIVITY_ADD_SHORTCUT, Activity.RESULT_OK, data);
		Home.settle();
		idle(0);
		ShortcutItem call = item(5);
		assertAt(call, 3, 123, 189);
		save();
		View trash = t.getDock().findViewById(R.id.layout_dock_trash);
		DragEditPanel edit = (DragEditPanel) t.getDragLayer().findViewById(R.id.layout_drag_edit_panel);

		// Dragged over the dock and back up, it is not deleted
		press(150, 220);
		// At y 440 the finger is over the dock. The trash bar shows and the delete filter is
		// attached to the dragged view.
		touch(ACTION_MOVE, 150, 440);
		assertEquals(View.VISIBLE, trash.getVisibility());
		assertSame(call.getView(), edit.filter.getParent());
		// Moving back up hides the trash bar and detaches the filter.
		touch(ACTION_MOVE, 150, 300);
		assertEquals(View.INVISIBLE, trash.getVisibility());
		assertNull(edit.filter.getParent());
		touch(ACTION_UP, 150, 300);
		idle(0);
		assertAt(call, 3, 123, 269);
		assertFalse(call.delete);

		// Releasing over the dock removes the view at once. Its rows go only at the next save.
		drag(150, 300, 150, 440);
		assertNull(call.getParent());
		assertEquals(View.INVISIBLE, trash.getVisibility());
		save();
		// The shortcut row and the activities row made for it are both gone.
		assertEquals(5, rows(TemplateProvider.SHORTCUTS_URI, null).getCount());
		assertEquals(0, rows(TemplateProvider.ACTIVITIES_URI, null).getCount());
		assertEquals(5, t.getShortcuts().getAll().size());
	}

	@Test
	public void itemDroppedPartlyOutsideTheUsableAreaSlidesBackInside() {
		start();
		// Off the right and the top edge
		drag(160, 46, 180, 30);
		assertAt(item(0), 3, 20, 10);
		// Off the left edge and over the dock, the finger above it
		drag(150, 310, 40, 340);
		assertAt(item(3), 3, 0, 316);
	}

	@Test
	public void swipedHomeSnapsToAPanelAndTheDotsAndImageWallpaperFollow() {
		start();
		// An enabled image wallpaper is needed for its scroll to be checked below.
		t.getWall().live = false;
		t.getWall().enable(true);
		// Past half a panel it goes on, short of it snaps back, at the ends it stays
		int[][] swipes = { { -200, 4 }, { -100, 4 }, { -200, 5 }, { -200, 5 }, { 100, 5 }, { 200, 4 }, { 200, 3 }, { 200, 2 }, { 200, 1 }, { 200, 1 } };
		for (int[] swipe : swipes) {
			// Each swipe is centred on x 160. A first 20 px step goes in the swipe's direction
			// before the full move. A negative distance moves the finger left and advances the
			// panel.
			int x = 160 - swipe[0] / 2, sign = Integer.signum(swipe[0]);
			touch(ACTION_DOWN, x, 250);
			touch(ACTION_MOVE, x + 20 * sign, 250);
			touch(ACTION_MOVE, x + swipe[0], 250);
			touch(ACTION_UP, x + swipe[0], 250);
			idle(800);
			int scroll = t.getScreen().getScroller().getScrollX();
			assertEquals(swipe[1], Screen.SCREEN_PANEL_CURRENT);
			assertEquals(t.getScreen().getScreenPanel(swipe[1]).getPanelX(), scroll);
			for (int dot = 1; dot <= 5; dot++) {
				ImageView image = (ImageView) ((ImageSwitcher) t.getScreen().pagination.getChildAt(dot - 1)).getCurrentView();
				assertEquals(dot == swipe[1] ? R.drawable.page_active : R.drawable.page_inactive, shadowOf(image.getDrawable()).getCreatedFromResId());
			}
			View wallpaper = (View) t.getWall().getView().findViewById(R.id.wall_image).getParent();
			// The wallpaper scrolls in proportion to the home: a home scroll of 1320 maps to 320,
			// and 660 to 160.
			assertEquals((int) (320 * (scroll / 1320f)), wallpaper.getScrollX());
		}
	}

	@Test
	public void longPressOnAnEmptyPanelOpensTheAddDialog() {
		start();
		// Nothing sits at this point on panel 3, so the long press reaches the panel itself.
		press(270, 150);
		assertTrue(shadowOf(theme).getDialogById(theme.DIALOG_SHORTCUT).isShowing());
	}
}
