/*
 * Shortcut item that shows a custom widget view, taken from the template's custom widgets by its
 * string id, and puts itself on its panel at once.
 */
package eldezo.themes.themefactory_donut_alice;

import android.view.View;

public class ShortcutItemCustomWidget extends ShortcutItem
{
	private static String log = "Theme";
	private static String tag = "Shortcut Item CustomWidget: ";

	public ShortcutItemCustomWidget(Template buildTemplate, int buildShortcutID, String buildStringID, int screen, int left, int top, int width, int height)
	{
		super(buildTemplate, buildShortcutID, screen, left, top, width, height);
		stringID = buildStringID;
		type = Shortcuts.SHORTCUT_CUSTOMWIDGET;
		View view = template.getCustomWidgets().getWidget(buildStringID);
		// A long press on the widget itself starts dragging.
		view.setOnLongClickListener(this.longClickListener);
		getView().addView(view);
		addToScreen();
	}
}
