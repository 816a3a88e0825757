/*
 * Layout that wraps one shortcut's content on a panel and keeps its size and place in step with
 * the ShortcutItem. While measuring, it stores the size on the item, centres items that have no
 * position yet and snaps app widgets to a grid of screen cells. While laying out, it restores the
 * last place during a drag. Otherwise it shows the item and puts it at its stored position,
 * clamped by scrollDrop.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ShortcutWrapper extends RelativeLayout
{
	private static String log = "Theme";
	private static String tag = "Shortcut Wrapper: ";

	private Template template;
	private ShortcutItem shortcut;
	private int prevLeft;
	private int prevTop;

	private int contents;
	public int minWidth;
	public int minHeight;
	public int maxWidth;
	public int maxHeight;

	public ShortcutWrapper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void initialize(ShortcutItem buildShortcut)
	{
		shortcut = buildShortcut;
		template = buildShortcut.template;
		// With SCREEN_WIDTH 320, SCREEN_HEIGHT 480 and a dock 80 high, the usable area is 320 by
		// 400 and a cell is 80 by 90.
		maxWidth = template.getScreen().SCREEN_WIDTH;
		maxHeight = template.getScreen().SCREEN_HEIGHT - template.getDock().getMeasuredHeight();
		minWidth = maxWidth / 4;
		minHeight = (maxHeight / 4) - 10;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if((shortcut.width != -1 && shortcut.height != -1) || getMeasuredWidth() == 0)
		{
			if(shortcut instanceof ShortcutItemWidget && getMeasuredWidth() != 0)
			{
				setLayoutParams(getChildAt(0).getLayoutParams());
				shortcut.setDimensions(getChildAt(0).getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
				// A missing position is replaced by one that centres the item, so width 80 on a
				// 320 screen gives left 120.
				if(shortcut.left == -1 || shortcut.top == -1) shortcut.setDrop(Math.round((template.getScreen().SCREEN_WIDTH - shortcut.width) / 2.0f), Math.round((template.getScreen().SCREEN_HEIGHT - shortcut.height) / 2.0f));
			}
		}
		else if(shortcut instanceof ShortcutItemWidget)
		{
			ShortcutItemWidget widget = (ShortcutItemWidget) shortcut;
			widthMeasureSpec = widget.widget.minWidth;
			// A measured height is kept only when the measured width and height are not the
			// maximum and the height exceeds the provider minimum; otherwise the provider minimum
			// is used.
			if((getMeasuredWidth() != maxWidth) && (getMeasuredHeight() != maxHeight) && (getMeasuredHeight() > widget.widget.minHeight)) heightMeasureSpec = getMeasuredHeight();
			else heightMeasureSpec = widget.widget.minHeight;
			// Snap the widget size up to the next quarter-screen cell
			for(int i = 1; i <= 4; i++)
			{
				if(widthMeasureSpec < minWidth * i)
				{
					widthMeasureSpec = minWidth * i;
					break;
				}
			}
			// With cells of 80 by 90, a minimum of 150 by 100 snaps to 160 by 180; the height loop
			// only goes up to two cells.
			for(int i = 1; i <= 2; i++)
			{
				if(heightMeasureSpec < minHeight * i)
				{
					heightMeasureSpec = minHeight * i;
					break;
				}
			}
			if(widthMeasureSpec > maxWidth) widthMeasureSpec = maxWidth;
			// A height that reaches within two cells of the maximum falls back to a single cell.
			if(heightMeasureSpec >= maxHeight - (minHeight * 2)) heightMeasureSpec = minHeight;
			this.getChildAt(0).setLayoutParams(new LayoutParams(widthMeasureSpec, heightMeasureSpec));
			widget.setDimensions(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			widthMeasureSpec = getMeasuredWidth();
			heightMeasureSpec = getMeasuredHeight();
			shortcut.setDimensions(widthMeasureSpec, heightMeasureSpec);
			if(shortcut.left == -1 || shortcut.top == -1) shortcut.setDrop(Math.round((template.getScreen().SCREEN_WIDTH - shortcut.width) / 2.0f), Math.round((template.getScreen().SCREEN_HEIGHT - shortcut.height) / 2.0f));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// During a drag, a layout at 0,0 is replaced by the last known place, so the item does not
		// jump to the corner.
		if(shortcut.drag && left == 0 && top == 0)
		{
			layout(prevLeft, prevTop, prevLeft + shortcut.width, prevTop + shortcut.height);
		}
		else if((!shortcut.drag && (left != shortcut.left || top != shortcut.top)) || (this.getVisibility() != View.VISIBLE))
		{
			this.setVisibility(View.VISIBLE);
			if(!shortcut.scrollDrop())
			{
				layout(shortcut.left, shortcut.top, shortcut.left + shortcut.width, shortcut.top + shortcut.height);
			}
		}
		else
		{
			// Remembers this place for the drag case above.
			prevLeft = left;
			prevTop = top;
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
