/*
 * Receives the results of asynchronous content-provider work and routes them back by token. Query
 * results go to the ActivityItem passed as cookie or to TemplateSettings.restoreSettings; insert
 * results set the new row id on the item passed as cookie.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class TemplateQueryHandler extends AsyncQueryHandler {
	
	private static String log = "Theme";
	private static String tag = "Template Query Handler: ";
	
	public static final int INSERT_ACTIVITY = 1;
	public static final int INSERT_SHORTCUT = 2;
	
	public static final int QUERY_ACTIVITIES = 3;
	public static final int QUERY_SHORTCUTS = 4;

	private WeakReference<ThemeFactory> themeFactory;	
	private Template template;
	
	public TemplateQueryHandler(Template template) {
		
		super(template.getContext().getContentResolver());
		
		this.template = template;
		themeFactory = new WeakReference<ThemeFactory>(template.getThemeFactory());
	}
	
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		
		switch (token) {
		
			case QUERY_ACTIVITIES : ((ActivityItem) cookie).initialize(cursor);
			break;
			
			case QUERY_SHORTCUTS : template.getTemplateSettings().restoreSettings(cursor);
			break;
		} 
	}
	
	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		
		switch (token) {
		
			case INSERT_ACTIVITY :
				
				((ActivityItem) cookie).activityID = Integer.parseInt(uri.getLastPathSegment());				
				// The row id comes from the URI's last segment, so a URI ending in /7 gives 7; the
				// activity shortcut is then created as a new item with shortcutID -1.
				template.getShortcuts().addShortcut(-1, ((ActivityItem) cookie).activityID, -1, -1, -1, -1, -1);
					
				break;
			
			// Storing the row id makes later saveSettings calls update this row instead of
			// inserting it again.
			case INSERT_SHORTCUT : 
				
				((ShortcutItem) cookie).shortcutID = Integer.parseInt(uri.getLastPathSegment());	
				
				break;		
		}
	}	
}
