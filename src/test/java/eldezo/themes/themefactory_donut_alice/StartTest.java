/*
 * Checks the first start of the theme with only Home's four apps installed. The test verifies that
 * the live wallpaper is on, that the dock sits at the bottom of the home layout directly below the
 * screen, that the screen has five pagination dots, and that the default shortcuts are in order,
 * visible and placed on panel 3.
 */
package eldezo.themes.themefactory_donut_alice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsWallpaperDockPanelsWithDotsAndTheDefaultLayout() {
		Template template = Home.template(Home.start().get());

		assertTrue(template.getWall().enabled && template.getWall().live);

		View home = template.getLayout().findViewById(R.id.layout_home);
		Dock dock = template.getDock();
		assertSame(home, dock.getParent());
		// The dock's bottom equals the home layout's height, so the dock ends at the bottom edge.
		assertEquals(home.getHeight(), dock.getBottom());
		assertEquals(dock.getTop(), dock.DOCK_TOP);
		// The screen's bottom meets the dock's top, with no gap or overlap.
		assertEquals(dock.getTop(), template.getScreen().getView().getBottom());
		assertEquals(5, template.getScreen().pagination.getChildCount());

		// The theme widgets, then the installed priority apps, at their places on the middle panel
		Object[][] expected = {
			{ Shortcuts.SHORTCUT_CUSTOMWIDGET, "search", 10, 24 },
			{ Shortcuts.SHORTCUT_CUSTOMWIDGET, "analogclock", 100, 90 },
			{ Shortcuts.SHORTCUT_APPLICATION, "com.android.contacts.DialtactsActivity", 6, 290 },
			{ Shortcuts.SHORTCUT_APPLICATION, "com.android.browser.BrowserActivity", 84, 290 },
			{ Shortcuts.SHORTCUT_APPLICATION, "com.android.camera.Camera", 162, 290 },
		};
		List<ShortcutItem> shortcuts = template.getShortcuts().getAll();
		// Only installed priority apps are added. Calculator is not a priority app, so the default
		// layout has exactly five shortcuts.
		assertEquals(expected.length, shortcuts.size());
		for (int i = 0; i < expected.length; i++) {
			ShortcutItem shortcut = shortcuts.get(i);
			assertEquals(expected[i][0], shortcut.type);
			assertEquals(expected[i][1], shortcut.stringID);
			assertSame(template.getScreen().getScreenPanel(3), shortcut.getParent());
			// Positions are the view's left and top within panel 3.
			assertEquals(expected[i][2], shortcut.getView().getLeft());
			assertEquals(expected[i][3], shortcut.getView().getTop());
			assertEquals(View.VISIBLE, shortcut.getView().getVisibility());
		}
	}
}
