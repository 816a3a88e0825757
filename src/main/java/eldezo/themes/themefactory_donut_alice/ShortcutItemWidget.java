/*
 * Shortcut item that hosts a system app widget by its allocated id. It reads the provider info,
 * asks the widget host for a view and puts itself on its panel.
 */
package eldezo.themes.themefactory_donut_alice;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;

public class ShortcutItemWidget extends ShortcutItem
{
	private static String log = "Theme";
	private static String tag = "Shortcut Item Widget: ";

	public AppWidgetProviderInfo widget;
	public WidgetHostView widgetView;

	public ShortcutItemWidget(Template buildTemplate, int buildShortcutID, int buildIntID, int screen, int left, int top, int width, int height)
	{
		super(buildTemplate, buildShortcutID, screen, left, top, width, height);
		intID = buildIntID;
		type = Shortcuts.SHORTCUT_WIDGET;

		widget = AppWidgetManager.getInstance(template.getContext()).getAppWidgetInfo(buildIntID);
		widgetView = (WidgetHostView) template.getWidgetHost().createView(template.getThemeFactory(), buildIntID, widget);
		// The provider's minimum size becomes the view's minimum; the wrapper later snaps it to
		// screen cells.
		widgetView.setMinimumWidth(widget.minWidth);
		widgetView.setMinimumHeight(widget.minHeight);
		widgetView.setOnLongClickListener(longClickListener);
		getView().addView(widgetView);
		addToScreen();
	}
}
