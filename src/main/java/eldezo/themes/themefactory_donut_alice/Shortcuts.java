/*
 * Keeps the list of home-screen items created by its add methods: applications, activity
 * shortcuts, custom widgets and app widgets. Overloads taking only an id or an Intent create new
 * items with shortcutID -1 and no position. The seven-argument overloads also rebuild items read
 * back from storage with their stored ids. Removal only detaches the view and sets delete, leaving
 * the item listed until TemplateSettings.saveSettings drops it and erases its rows. chooseShortcut
 * and chooseWidget start follow-up activities whose results come back through
 * Template.setDialogResult to the add methods.
 */
package eldezo.themes.themefactory_donut_alice;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Shortcuts {

	private static String log = "Theme";
	private static String tag = "Shortcuts: ";
	
	/**
	 * Type codes kept in ShortcutItem.type; TemplateSettings writes them to the "type" column and
	 * switches on them when restoring.
	 */
	public static final int SHORTCUT_ACTIVITY = 1;
	public static final int SHORTCUT_APPLICATION = 2;
	public static final int SHORTCUT_CUSTOMWIDGET = 3;
	public static final int SHORTCUT_WIDGET = 4;
	
	public static int SHORTCUT_ITEM_HEIGHT;
	public static int SHORTCUT_ITEM_WIDTH;
	
	private Template template;
	
	/**
	 * Shared with TemplateSettings through getAll, so items flagged for deletion stay here until
	 * saveSettings removes them.
	 */
	private List<ShortcutItem> shortcuts = new ArrayList<ShortcutItem>();
	
	public Shortcuts(Template template) {
		
		this.template = template;
	}
	
	public void removeShortcut(ShortcutItem shortcut) {
		
		// Finds the panel named by the item's screen field, so that must be an existing panel; the
		// item itself is not taken out of the list.
		template.getScreen().getScreenPanel(shortcut.screen).removeView(shortcut.getView());
		shortcut.delete = true;
	}
	
	public ShortcutItemApplication addApplication(ApplicationItem app) {
		
		return addApplication(app.getClassName());
	}

	public ShortcutItemApplication addApplication(String itemID) {		
		
		// -1 in every other slot marks a new item with no stored row and no position.
		if (itemID != null) return addApplication(-1, itemID, -1, -1, -1, -1, -1);
		else return null;
	}
	
	public void addApplication(Intent data) {
		
		if (data.getComponent() != null) {
			
			ShortcutItemApplication shortcut = addApplication(data.getComponent().getClassName());
			
			// The seven-argument overload does not place items whose shortcutID is -1, so a picked
			// application is put on screen here.
			if (shortcut != null) shortcut.addToScreen();
		}	
	}
	
	public ShortcutItemApplication addApplication(int shortcutID, String itemID, int screen, int left, int top, int width, int height) {
		
		ShortcutItemApplication shortcut = null;
		
		if (itemID != null) {
			
			shortcut = new ShortcutItemApplication(template, shortcutID, itemID, screen, left, top, width, height);
			shortcuts.add(shortcut);
			
			// Only items restored from storage, which carry a real shortcutID, are placed here;
			// callers place new ones, as addApplication(Intent) and defaultSettings do.
			if (shortcutID != -1) shortcut.addToScreen();
		}
		
		return shortcut;
	}
	
	public void addShortcut(Intent data) {
		
		// No item is added here; TemplateQueryHandler adds the activity shortcut once the
		// INSERT_ACTIVITY insert for an ActivityItem completes.
		new ActivityItem(template, data);
	}
	
	public void addShortcut(int shortcutID, int activityID, int screen, int left, int top, int width, int height) {

		if (activityID != -1) {
			
			ShortcutItemActivity shortcut = new ShortcutItemActivity(template, shortcutID, activityID, screen, left, top, width, height);
			shortcuts.add(shortcut);	
		}	
	}

	public void addCustomWidget(String id) {

		addCustomWidget(-1, id, -1, -1, -1, -1, -1);
	}
	
	public void addCustomWidget(int shortcutID, String stringID, int screen, int left, int top, int width, int height) {
		
		if (stringID != null) {
			
			ShortcutItemCustomWidget shortcut = new ShortcutItemCustomWidget(template, shortcutID, stringID, screen, left, top, width, height);
			shortcuts.add(shortcut);
		}
	}
	
	public void addWidget(Intent data) {		
		
		// A missing widget id extra yields -1, which the seven-argument addWidget ignores.
		addWidget(-1, data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), -1, -1, -1, -1, -1);
	}
	
	public void addWidget(int shortcutID, int widgetID, int screen, int left, int top, int width, int height) {

		if (widgetID != -1) {

			ShortcutItemWidget shortcut = new ShortcutItemWidget(template, shortcutID, widgetID, screen, left, top, width, height);
			shortcuts.add(shortcut);
		}
	}
	
	public void chooseShortcut(Intent data) {
		
		String applicationName = template.getResources().getString(R.string.dialog_label_item_application);		
		String shortcutName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);			
		
		// A picked entry named exactly like the app's application label asks for an app rather
		// than a shortcut, so a launcher-activity picker opens and its result returns as
		// ACTIVITY_ADD_APPLICATION; any other entry is forwarded and returns as
		// ACTIVITY_ADD_SHORTCUT.
		if (applicationName != null && applicationName.equals(shortcutName)) {
			
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
	        pickIntent.putExtra(Intent.EXTRA_INTENT, mainIntent);
			
	        template.getThemeFactory().startActivityForResult(pickIntent, Template.ACTIVITY_ADD_APPLICATION);
		}
		else template.getThemeFactory().startActivityForResult(data, Template.ACTIVITY_ADD_SHORTCUT);
	} 
	
	public void chooseWidget(Intent data) {
		
		int widgetID = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);            
		AppWidgetProviderInfo appWidgetInfo = template.getAppWidgetManager().getAppWidgetInfo(widgetID);
		
		// A provider with a configuration activity runs it first, and its result returns as
		// ACTIVITY_ADD_WIDGET; otherwise the widget is added straight away.
		if (appWidgetInfo.configure != null) {
			
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);

            template.getThemeFactory().startActivityForResult(intent, Template.ACTIVITY_ADD_WIDGET);
		}
		else addWidget(data);
	}
	
	public void cancelWidget(Intent data) {	
		
		int widgetID = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		
		// -1 means the extra was absent, leaving no id to release.
		if (widgetID != -1) template.getWidgetHost().deleteAppWidgetId(widgetID);
	}
	
	public void refresh() {
		
		// removeShortcut only flags items, so the list keeps its size and indexes stay valid
		// during the loop.
		for ( int i = 0; i < shortcuts.size(); i++) {
			
			switch (shortcuts.get(i).type) {
			
				case Shortcuts.SHORTCUT_APPLICATION : 
					
					// Stored class names are checked only when the application set changed since
					// the last pass.
					if (template.getApplications().changed) {
						
						if (template.getApplications().getApplicationFromClass(shortcuts.get(i).stringID) == null) {
							
							removeShortcut(shortcuts.get(i));
						}
					}

					break;
					
				case Shortcuts.SHORTCUT_WIDGET : 
					
					if (template.getWidgetHost().changed) {
						
						AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(template.getContext()).getAppWidgetInfo(shortcuts.get(i).intID);
						
						// A widget is dropped when its id has no provider info any more or its
						// provider class is no longer installed.
						if (appWidgetInfo == null || !template.getWidgetHost().isInstalled(appWidgetInfo.provider.getClassName())) {
							
							removeShortcut(shortcuts.get(i));
						}
					}

					break;
					
				default : break;
			}			
		}

		// Both flags are cleared after a full pass, so later passes skip the checks until
		// something changes again.
		template.getApplications().changed = false;
		template.getWidgetHost().changed = false;
	}
	
	public List<ShortcutItem> getAll() {
		
		return shortcuts;
	}
}
