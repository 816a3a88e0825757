/*
 * Saves the home-screen shortcuts to the shortcuts table of TemplateProvider and reads them back
 * through a ContentResolver. save wipes the table and then writes one row per shortcut from the
 * Shortcuts list, so afterwards the table matches that list. open runs in the constructor and
 * walks the stored rows by their type column.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.List;

@SuppressWarnings("unused")
public class Favorites {
    
    /** The log tag. */
    private static String tag = "Template: ";
    
    /** The log category. */
    private static String log = "Theme";
    
    /** The root database table name. */
    private static String SHORTCUT_NAME = "shortcuts";

    /** The root table keys. */
    private static int SHORTCUT_KEYS = 7;

    /** Reference to the main template. */
    private Template template;

    /** The content resolver for shortcut saving. */
    private final ContentResolver contentResolver;

    /**
     * Instantiates a new favorites manager
     * 
     * @param template
     *            the main template
     */
    public Favorites(Template template) {
	this.template = template;
	// The resolver comes from the theme factory activity, and every query, insert and delete below
	// goes through it.
	this.contentResolver = template.getThemeFactory().getContentResolver();
	// Opening here means the table is read as soon as the manager exists. The cursor must come
	// back non-null, or the column lookups fail.
	open();
    }

    /**
     * Saves the current state of shortcuts.
     */
    public void save() {

	/* Deletes all items from the shortcuts database */
	int value = contentResolver.delete(
		TemplateProvider.SHORTCUTS_URI, null, null);
	// delete returns how many rows were removed, and only that count is logged.
	Log.v(log, tag + "deleted " + value);

	/* Adds the shortcut items to the database */
	List<ShortcutItem> shortcuts = template.getShortcuts().getAll();
	for (int i = 0; i < shortcuts.size(); i++) {
	    ShortcutItem shortcutItem = shortcuts.get(i);
	    Log.v(log, tag + shortcutItem.screen + " " + shortcutItem.type
		    + " " + shortcutItem.left + " " + shortcutItem.top + " "
		    + shortcutItem.width + " " + shortcutItem.height);
	    // Each put uses a column name that open later looks up with getColumnIndexOrThrow.
	    // Renaming a key on only one side makes open throw.
	    ContentValues contentValue = new ContentValues();
	    contentValue.put("type", shortcutItem.type);
	    contentValue.put("int_id", shortcutItem.intID);
	    contentValue.put("string_id", shortcutItem.stringID);
	    contentValue.put("screen", shortcutItem.screen);
	    contentValue.put("left", shortcutItem.left);
	    contentValue.put("top", shortcutItem.top);
	    contentValue.put("width", shortcutItem.width);
	    contentValue.put("height", shortcutItem.height);
	    // The insert returns the new row's Uri, which is logged.
	    Uri uri = contentResolver.insert(TemplateProvider.SHORTCUTS_URI,
		    contentValue);
	    Log.v(log, tag + uri);
	}
    }

    public void open() {

	Cursor cursor = contentResolver.query(TemplateProvider.SHORTCUTS_URI,
		null, null, null, null);
	try {
	    // A missing column throws IllegalArgumentException from this lookup. That happens outside
	    // the per-row try, so it leaves open, and the finally still closes the cursor.
	    final int idIndex = cursor
		    .getColumnIndexOrThrow("_id");
	    final int typeIndex = cursor
		    .getColumnIndexOrThrow("type");
	    final int intIDIndex = cursor
		    .getColumnIndexOrThrow("int_id");
	    final int stringIDIndex = cursor
		    .getColumnIndexOrThrow("string_id");
	    final int screenIndex = cursor
		    .getColumnIndexOrThrow("screen");
	    final int leftIndex = cursor
		    .getColumnIndexOrThrow("left");
	    final int topIndex = cursor
		    .getColumnIndexOrThrow("top");
	    final int widthIndex = cursor
		    .getColumnIndexOrThrow("width");
	    final int heightIndex = cursor
		    .getColumnIndexOrThrow("height");

	    while (cursor.moveToNext()) {
		try {
		    switch (cursor.getInt(typeIndex)) {
		    case Shortcuts.SHORTCUT_APPLICATION:
			cursor.getString(stringIDIndex);
			break;

		    case Shortcuts.SHORTCUT_WIDGET:
			cursor.getInt(intIDIndex);
			break;

		    }

		} catch (Exception e) {

		}
	    }
	} finally {
	    // Closing in finally releases the cursor whether the loop ends normally or a column lookup
	    // throws.
	    cursor.close();
	}
    }
}
