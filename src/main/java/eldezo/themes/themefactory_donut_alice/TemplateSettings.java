/*
 * Persists and restores the home-screen layout: wallpaper flags go to shared preferences and each
 * shortcut to the TemplateProvider shortcuts table through an asynchronous query handler.
 * Construction starts the shortcuts query; on completion TemplateQueryHandler calls
 * restoreSettings, which rebuilds items through Shortcuts or, when the table is empty, lays out
 * defaults. saveSettings walks the list Shortcuts holds, deleting flagged rows, inserting new
 * items and updating changed ones.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

public class TemplateSettings {

	private static String log = "Theme";
	private static String tag = "Template Settings: ";
	
	private static final String PREFS = "tf_preferences";
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private List<ShortcutItem> shortcuts;
	
	private final AsyncQueryHandler queryHandler;	
	private Template template;
	
	public TemplateSettings(Template template) {
		
		this.template = template;
		
		queryHandler = new TemplateQueryHandler(template);
		
		preferences = template.getContext().getSharedPreferences(PREFS, Context.MODE_WORLD_READABLE);
		editor = preferences.edit();
		
		// The result arrives later in restoreSettings under the QUERY_SHORTCUTS token.
		queryHandler.startQuery(TemplateQueryHandler.QUERY_SHORTCUTS, null, TemplateProvider.SHORTCUTS_URI, null, null, null, null);
	}
	
	public void saveSettings() {
		
		editor.putBoolean("wallpaper_enabled", template.getWall().enabled);
		editor.putBoolean("wallpaper_live", template.getWall().live);
		editor.commit();
		
		shortcuts = template.getShortcuts().getAll();
		
		for(int i = 0; i < shortcuts.size(); i++) {
			
			ShortcutItem shortcut = shortcuts.get(i);
			
			if (shortcut.delete) {
			
					// Activity shortcuts also own a row in the activities table keyed by intID,
					// recognised by a class name containing "activity".
					if (shortcut.getClass().getSimpleName().toLowerCase().indexOf("activity") != -1) 
						queryHandler.startDelete(0, null, TemplateProvider.ACTIVITIES_URI, "_id='" + shortcut.intID + "'", null);
					
					queryHandler.startDelete(0, null, TemplateProvider.SHORTCUTS_URI, "_id='" + shortcut.shortcutID + "'", null);
					
					// Removes from the list Shortcuts holds; stepping i back keeps the next item
					// from being skipped, e.g. removing index 2 of 5 makes the old index 3 the
					// next one checked.
					shortcuts.remove(i--);
			}
			else if (shortcut.changed) {
				
				ContentValues values = new ContentValues();
				values.put("screen", shortcut.screen);
				values.put("left", shortcut.left);
				values.put("top", shortcut.top);
				values.put("width", shortcut.width);
				values.put("height", shortcut.height);
				
				// -1 means the item has no row yet, so it is inserted with its type and
				// identifying column, and the insert's completion sets its shortcutID.
				if (shortcut.shortcutID == -1) {
					
					values.put("type", shortcut.type);
					
					switch (shortcut.type) {
					
						case Shortcuts.SHORTCUT_ACTIVITY :						
							values.put("int_id", shortcut.intID);
							break;
							
						case Shortcuts.SHORTCUT_APPLICATION :
							values.put("string_id", shortcut.stringID);
							break;
						
						case Shortcuts.SHORTCUT_CUSTOMWIDGET :
							values.put("string_id", shortcut.stringID);
							break;	
							
						case Shortcuts.SHORTCUT_WIDGET :
							values.put("int_id", shortcut.intID);
							break;	
					}	
					
					queryHandler.startInsert(TemplateQueryHandler.INSERT_SHORTCUT, shortcut, TemplateProvider.SHORTCUTS_URI, values);
				}
				else {				
					// Existing rows are updated by _id with the position and size only.
					queryHandler.startUpdate(0, null, TemplateProvider.SHORTCUTS_URI, values, "_id='" + shortcut.shortcutID + "'", null);					 
					shortcut.changed = false;
				}
			}
		}
	}

	public void restoreSettings(Cursor cursor) {
		
		Log.v(log, tag + "restore cursor" + cursor);
		
		// With no stored rows the cursor is closed and the default layout is built instead.
		if (cursor.getCount() > 0) {
			
			try {
			
				// These lookups throw when a column is missing, which ends the restore once
				// finally has closed the cursor.
				int shortcutID = cursor.getColumnIndexOrThrow("_id");
				int shortcutType = cursor.getColumnIndexOrThrow("type");
				int intID = cursor.getColumnIndexOrThrow("int_id");
				int stringID = cursor.getColumnIndexOrThrow("string_id");				
				int screen = cursor.getColumnIndexOrThrow("screen");
				int left = cursor.getColumnIndexOrThrow("left");
				int top = cursor.getColumnIndexOrThrow("top");
				// Width and height columns must exist, though each item is rebuilt with -1 for
				// both.
				cursor.getColumnIndexOrThrow("width");
				cursor.getColumnIndexOrThrow("height");	
				
				// Starting before the first row, moveToNext visits each row once.
				while (cursor.moveToNext()) {		
			
					// A row that throws is skipped and the remaining rows are still read.
					try {
					
					switch (cursor.getInt(shortcutType)) {
					
						case Shortcuts.SHORTCUT_ACTIVITY : 							
							
							int idActivity = cursor.getInt(intID);
							
							if (idActivity != -1) 
						
								template.getShortcuts().addShortcut(cursor.getInt(shortcutID), idActivity, 
										cursor.getInt(screen), cursor.getInt(left), cursor.getInt(top), -1, -1);
							
							break;
							
						case Shortcuts.SHORTCUT_APPLICATION :
							
							String idString = cursor.getString(stringID);
							
							if (idString != null) 

								template.getShortcuts().addApplication(cursor.getInt(shortcutID), idString, 
									cursor.getInt(screen), cursor.getInt(left), cursor.getInt(top), -1, -1) ;							
							
							break;
							
						case Shortcuts.SHORTCUT_CUSTOMWIDGET :
													
							idString = cursor.getString(stringID);
							
							if (idString != null) 

								template.getShortcuts().addCustomWidget(cursor.getInt(shortcutID), idString, 
									cursor.getInt(screen), cursor.getInt(left), cursor.getInt(top), -1, -1) ;
							
							break;		
							
						case Shortcuts.SHORTCUT_WIDGET :
							
							int idWidget = cursor.getInt(intID);							
							
							if (idWidget != -1) 

								template.getShortcuts().addWidget(cursor.getInt(shortcutID), idWidget, 
									cursor.getInt(screen), cursor.getInt(left), cursor.getInt(top), -1, -1);
							
							break;							
					}
					} catch (Exception e) { }
				}
			}
			finally { cursor.close(); }  
			
			// Wallpaper flags are applied after the stored items and default to true when never
			// saved.
			template.getWall().live = preferences.getBoolean("wallpaper_live", true);
			template.getWall().enable(preferences.getBoolean("wallpaper_enabled", true));
		}
		else { cursor.close(); defaultSettings(); }
	}
	
	public void defaultSettings() {
		
		template.getWall().enable(true);
		
		List<String> widgets = template.getCustomWidgets().getList();
		List<ApplicationItem> apps = template.getApplications().getPriority();
		
		// These arrays are indexed in step with the lists, so each must be at least as long as its
		// list.
		int[] widgetsX = template.getResources().getIntArray(R.array.custom_widgets_x);
		int[] widgetsY = template.getResources().getIntArray(R.array.custom_widgets_y);
		int[] appsX = template.getResources().getIntArray(R.array.default_apps_x);
		int[] appsY = template.getResources().getIntArray(R.array.default_apps_y);
		
		for ( int i = 0; i < widgets.size(); i++ ) {
			
			template.getShortcuts().addCustomWidget(-1, widgets.get(i), -1, widgetsX[i], widgetsY[i], -1, -1);
		}
		
		for ( int i = 0; i < apps.size(); i++ ) {
			
			ShortcutItem shortcut = template.getShortcuts().addApplication(-1, apps.get(i).getClassName(), -1, appsX[i], appsY[i], -1, -1);
			
			// addApplication does not place items whose shortcutID is -1, so each default app is
			// put on screen here.
			if (shortcut != null) shortcut.addToScreen();
		}
	}
	
	public void clearSettings() {
		
		editor.clear();
		editor.commit();
		
		// Deletes every stored row in both tables; items already held in memory are left as they
		// are.
		queryHandler.startDelete(0, null, TemplateProvider.SHORTCUTS_URI, null, null);
		queryHandler.startDelete(0, null, TemplateProvider.ACTIVITIES_URI, null, null);
	}
}
