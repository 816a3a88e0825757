/*
 * Shortcut item for an installed application, identified by class name in stringID. Its
 * constructor builds the same icon-and-label view as an activity shortcut, taking the click
 * action, label and icon from the matching ApplicationItem. It does not add itself to a panel, so
 * a caller must call addToScreen.
 */
package eldezo.themes.themefactory_donut_alice;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

public class ShortcutItemApplication extends ShortcutItem
{
	private static String log = "Theme";
	private static String tag = "Shortcut Item Application: ";

	public ShortcutItemApplication(Template buildTemplate, int buildShortcutID, String buildStringID, int screen, int left, int top, int width, int height)
	{
		super(buildTemplate, buildShortcutID, screen, left, top, width, height);
		stringID = buildStringID;
		type = Shortcuts.SHORTCUT_APPLICATION;

		// The returned item supplies the click listener, label and icon used below.
		ApplicationItem item = template.getApplications().getApplicationFromClass(buildStringID);

		ViewGroup layout = (ViewGroup)template.getLayoutInflater().inflate(R.layout.shortcut_item, null);
		layout.setOnClickListener(item.clickListener);
		layout.setOnLongClickListener(longClickListener);
		layout.setVisibility(View.VISIBLE);
		layout.setLayoutParams(new LayoutParams(template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredWidth(), template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredHeight()));

		TextView text = (TextView) layout.findViewById(R.id.layout_shortcut_item_label);
		text.setMaxWidth(template.getScreen().SCREEN_MEASURE_ITEM.findViewById(R.id.layout_shortcut_item_label).getMeasuredWidth());
		text.setMinHeight(template.getScreen().SCREEN_MEASURE_ITEM.findViewById(R.id.layout_shortcut_item_label).getMeasuredHeight());
		text.setTypeface(Template.THEME_FONT);
		// The label is passed through getTypeCase before display.
		text.setText(template.getTypeCase(item.getLabel()));

		ImageView icon = (ImageView) layout.findViewById(R.id.layout_shortcut_item_icon);
		icon.setImageDrawable(item.getIcon());

		getView().addView(layout);
	}
}
