/*
 * Shortcut item for an activity shortcut, identified by an integer id. The constructor hands
 * itself to a new ActivityItem and builds no view itself. initialize, given that ActivityItem,
 * builds the icon-and-label view, wires its clicks and puts the item on its panel.
 */
package eldezo.themes.themefactory_donut_alice;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

public class ShortcutItemActivity extends ShortcutItem
{
	private static String log = "Theme";
	private static String tag = "Shortcut Item Activity: ";

	public ShortcutItemActivity(Template buildTemplate, int buildShortcutID, int buildIntID, int screen, int left, int top, int width, int height)
	{
		super(buildTemplate, buildShortcutID, screen, left, top, width, height);
		intID = buildIntID;
		type = Shortcuts.SHORTCUT_ACTIVITY;
		new ActivityItem(template, this);
	}

	public void initialize(ActivityItem buildActivity)
	{
		ViewGroup layout = (ViewGroup)template.getLayoutInflater().inflate(R.layout.shortcut_item, null);
		layout.setOnClickListener(buildActivity.clickListener);
		layout.setOnLongClickListener(longClickListener);
		layout.setVisibility(View.VISIBLE);
		// The row size and label bounds are copied from the measured SCREEN_MEASURE_ITEM view, so
		// every shortcut gets the same cell size.
		layout.setLayoutParams(new LayoutParams(template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredWidth(), template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredHeight()));

		TextView text = (TextView) layout.findViewById(R.id.layout_shortcut_item_label);
		text.setMaxWidth(template.getScreen().SCREEN_MEASURE_ITEM.findViewById(R.id.layout_shortcut_item_label).getMeasuredWidth());
		text.setMinHeight(template.getScreen().SCREEN_MEASURE_ITEM.findViewById(R.id.layout_shortcut_item_label).getMeasuredHeight());
		text.setTypeface(Template.THEME_FONT);
		text.setText(buildActivity.getLabel());

		ImageView icon = (ImageView) layout.findViewById(R.id.layout_shortcut_item_icon);
		icon.setImageDrawable(buildActivity.getIcon());

		// The content goes into the wrapper before the wrapper is added to a panel.
		getView().addView(layout);
		addToScreen();
	}
}
