/*
 * Holds one item placed on a home screen panel: its id, type, panel, stored position and size, and
 * the ShortcutWrapper view that displays it. Subclasses fill the wrapper with their own content.
 * The wrapper reads these fields while measuring and laying out, and it writes back the size and
 * drop position. scrollDrop pulls an item lying outside the usable area back inside with a short
 * animation, and a long press hands the item to the drag layer.
 */
package eldezo.themes.themefactory_donut_alice;

import android.util.Log;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ShortcutItem
{
	private static String log = "Theme";
	private static String tag = "Shortcut Item: ";

	public Template template;
	public ShortcutWrapper wrapper;
	public boolean delete = false;
	public boolean drag = false;
	public boolean changed = false;
	public int intID = -1;
	public String stringID = null;

	private boolean scroll;
	private int diffX;
	private int diffY;

	public int type;
	public int shortcutID;
	public int screen;
	public int left;
	public int top;
	public int width;
	public int height;

	private TranslateAnimation dropScroll;

	public ShortcutItem(Template buildTemplate, int buildShortcutID, int buildScreen, int buildLeft, int buildTop, int buildWidth, int buildHeight)
	{
		template = buildTemplate;

		shortcutID = buildShortcutID;
		screen = buildScreen;
		left = buildLeft;
		top = buildTop;
		width = buildWidth;
		height = buildHeight;
		if(shortcutID == -1) changed = true;

		wrapper = (ShortcutWrapper) template.getLayoutInflater().inflate(R.layout.shortcut_wrapper, null);
		wrapper.initialize(this);
	}

	public void addToScreen()
	{
		addToScreen(screen);
	}

	public void addToScreen(int buildScreen)
	{
		// -1 stands for the panel currently shown.
		if(buildScreen == -1) buildScreen = template.getScreen().SCREEN_PANEL_CURRENT;
		screen = buildScreen;
		// Stays hidden until the wrapper's first layout pass shows it and puts it at its stored
		// position.
		wrapper.setVisibility(View.INVISIBLE);
		template.getScreen().getScreenPanel(screen).addView(wrapper);
	}

	public void setDrop(int buildLeft, int buildTop)
	{
		left = buildLeft;
		top = buildTop;
		Log.v(log, tag + left + " " + top);
		changed = true;
		drag = false;
	}

	/**
	 * Clamps the stored position into the panel area and returns true when it had to move it.
	 * Example: left -30 gives diffX -30 and left 0; with SCREEN_WIDTH 320, width 100 and left 300,
	 * diffX is 80 and left becomes 220.
	 */
	public boolean scrollDrop()
	{
		scroll = false;
		diffX = 0;
		diffY = 0;
		if(left < 0)
		{
			diffX = left;
			left = 0;
			scroll = true;
		}
		else if((left + wrapper.getWidth()) > template.getScreen().SCREEN_WIDTH)
		{
			diffX = (left + wrapper.getWidth()) - template.getScreen().SCREEN_WIDTH;
			left = left - diffX;
			scroll = true;
		}
		if(top < template.getScreen().SCREEN_PADDING)
		{
			diffY = (top - template.getScreen().SCREEN_PADDING);
			top = template.getScreen().SCREEN_PADDING;
			scroll = true;
		}
		else if((top + wrapper.getHeight()) > template.getDock().DOCK_TOP - (template.getScreen().SCREEN_PADDING / 2))
		{
			diffY = ((top + wrapper.getHeight()) - template.getDock().DOCK_TOP) + (template.getScreen().SCREEN_PADDING / 2);
			top = top - diffY;
			scroll = true;
		}
		if(scroll)
		{
			getView().layout(left, top, left + (wrapper.getRight() - wrapper.getLeft()), top + (wrapper.getBottom() - wrapper.getTop()));
			// The animation starts diff pixels away, where the item was dropped, and ends at zero,
			// so the view slides into its clamped place.
			dropScroll = new TranslateAnimation(Animation.ABSOLUTE, diffX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, diffY, Animation.ABSOLUTE, 0);
			dropScroll.setDuration(500);
			dropScroll.setInterpolator(new OvershootInterpolator());
			wrapper.startAnimation(dropScroll);
		}
		return scroll;
	}

	public void setDimensions(int buildWidth, int buildHeight)
	{
		width = buildWidth;
		height = buildHeight;
	}

	public ViewParent getParent()
	{
		return wrapper.getParent();
	}

	public ViewGroup getView()
	{
		return wrapper;
	}

	public OnLongClickListener longClickListener = new OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			template.getDragLayer().drag(ShortcutItem.this);
			return true;
		}
	};
}
