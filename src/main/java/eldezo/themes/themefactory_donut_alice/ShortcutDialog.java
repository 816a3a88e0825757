/*
 * Builds the shortcut menu dialog and acts on the row picked in it. The top list takes its rows
 * from the dialog_shortcut_codes array. Row positions 0 to 4 open, in turn, a theme widget
 * submenu, the system widget picker, the shortcut picker, a theme wallpaper submenu and the system
 * wallpaper chooser. The two submenus are further dialogs built the same way, and their own
 * listeners act directly on the template's shortcuts or wallpaper. The three system pickers are
 * started for a result with a Template request code, so their outcome is handled by whatever
 * receives that activity result.
 */
package eldezo.themes.themefactory_donut_alice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class ShortcutDialog implements OnClickListener
{
	private static String log = "Theme";
	private static String tag = "Shortcut Dialog: ";

	private Template template;

	private ShortcutDialogAdapter adapter;
	/**
	 * Row positions in the top dialog; they must follow the order of entries in the
	 * dialog_shortcut_codes array, since onClick switches on the clicked position.
	 */
	public final int ITEM_THEMEWIDGETS = 0;
	public final int ITEM_WIDGETS = 1;
	public final int ITEM_SHORTCUTS = 2;
	public final int ITEM_THEMEWALLPAPERS = 3;
	public final int ITEM_WALLPAPERS = 4;

	public ShortcutDialog(Template buildTemplate)
	{
		template = buildTemplate;
	}

	public Dialog createDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(template.getThemeFactory());
		builder.setTitle(template.getResources().getString(R.string.dialog_title_shortcut));
		// This object is the click listener for the top list, and the adapter is handed it as
		// well.
		builder.setAdapter(new ShortcutDialogAdapter(template, this, Arrays.asList(template.getResources().getStringArray(R.array.dialog_shortcut_codes))), this);
		builder.setInverseBackgroundForced(true);
		AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int item)
	{
		switch(item)
		{
			case ITEM_THEMEWIDGETS:
				// Opens a second list built from the custom widget codes; a pick there is handled
				// by themeWidgetListener, not by this method.
				AlertDialog.Builder builderThemeWidget = new AlertDialog.Builder(template.getThemeFactory());
				builderThemeWidget.setTitle(template.getResources().getString(R.string.dialog_title_widget_item));
				ShortcutDialogAdapter adapterThemeWidget = new ShortcutDialogAdapter(template, this, Arrays.asList(template.getResources().getStringArray(R.array.custom_widget_codes)));
				builderThemeWidget.setAdapter(adapterThemeWidget, themeWidgetListener);
				builderThemeWidget.setInverseBackgroundForced(true);
				AlertDialog dialogThemeWidget = builderThemeWidget.create();
			dialogThemeWidget.show();
			break;

			case ITEM_WIDGETS:
				// The widget id is allocated before the picker opens because the pick intent has
				// to carry it. The request code tells the result handler which picker returned.
				int appWidgetID = template.getWidgetHost().allocateAppWidgetId();
				Intent widgetIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
				// Both custom lists are left empty, so no custom entries are added to the picker's
				// list of installed widget providers.
				ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
			ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
				widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetID);
			widgetIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
			widgetIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
				template.getThemeFactory().startActivityForResult(widgetIntent, Template.ACTIVITY_CHOOSE_WIDGET);
			break;

			case ITEM_SHORTCUTS:
				// The name and icon lists are parallel: they append one extra Application row,
				// with its label and icon, to the picker's list of shortcut creators.
				Bundle bundle = new Bundle();
				ArrayList<String> shortcutNames = new ArrayList<String>();
			ArrayList<ShortcutIconResource> shortcutIcons = new ArrayList<ShortcutIconResource>();
			shortcutNames.add(template.getResources().getString(R.string.dialog_label_item_application));
			shortcutIcons.add(ShortcutIconResource.fromContext(template.getContext(), R.drawable.dialog_application));
			bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcutNames);
			bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcons);
				Intent shortcutIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
				// The picker lists the activities that answer ACTION_CREATE_SHORTCUT.
				shortcutIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
				shortcutIntent.putExtra(Intent.EXTRA_TITLE, template.getResources().getString(R.string.dialog_title_shortcut_item));
			shortcutIntent.putExtras(bundle);
				template.getThemeFactory().startActivityForResult(shortcutIntent, Template.ACTIVITY_CHOOSE_SHORTCUT);
			break;

			case ITEM_THEMEWALLPAPERS:
				AlertDialog.Builder builderThemeWallpaper = new AlertDialog.Builder(template.getThemeFactory());
				builderThemeWallpaper.setTitle(template.getResources().getString(R.string.dialog_title_wallpaper_item));
				ShortcutDialogAdapter adapterThemeWallpaper = new ShortcutDialogAdapter(template, this, Arrays.asList(template.getResources().getStringArray(R.array.dialog_themewallpaper_codes)));
				builderThemeWallpaper.setAdapter(adapterThemeWallpaper, themeWallpaperListener);
				builderThemeWallpaper.setInverseBackgroundForced(true);
				AlertDialog dialogThemeWallpaper = builderThemeWallpaper.create();
			dialogThemeWallpaper.show();
			break;

			case ITEM_WALLPAPERS:
				Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
			// Wraps the set-wallpaper intent in a chooser so the user picks which app handles it.
			Intent wallpaperChooser = Intent.createChooser(wallpaperIntent, template.getResources().getString(R.string.dialog_title_wallpaper_item));
				template.getThemeFactory().startActivityForResult(wallpaperChooser, Template.ACTIVITY_CHOOSE_WALLPAPER);
			break;
		}
	}

	/**
	 * Row 0 of the theme wallpaper list selects the live wallpaper and every other row the static
	 * one; either way the wallpaper is then enabled.
	 */
	private OnClickListener themeWallpaperListener = new OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int item)
		{
			template.getWall().live = (item == 0);
			template.getWall().enable(true);
		}
	};

	/**
	 * Adds the custom widget whose list entry sits at the clicked row.
	 */
	private OnClickListener themeWidgetListener = new OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int item)
		{
			// The row position must be a valid index into the custom widget list.
			template.getShortcuts().addCustomWidget(template.getCustomWidgets().getList().get(item));
		}
	};
}
