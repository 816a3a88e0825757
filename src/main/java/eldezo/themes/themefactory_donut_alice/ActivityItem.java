/*
 * Keeps a shortcut that another application made as a row of the provider's activities table. One
 * constructor turns a shortcut activity's result into that row and starts an asynchronous insert.
 * The other starts an asynchronous query for the row whose _id is a placed shortcut's intID.
 * initialize reads the label, intent and icon from that row's cursor, then hands this item to the
 * shortcut, and clickListener later starts the stored intent.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.ContentValues;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A shortcut that another application made, kept as a row of the activities table: its name, its
 * intent and its icon, a bitmap or a resource of that application.
 */
public class ActivityItem {

	private static String log = "Theme";
	private static String tag = "Activity Item: ";

	private Template template;
	private ShortcutItemActivity shortcut;

	private String label;
	private Intent intent;
	private Drawable icon;

	/**
	 * Stays -1 for an item made by the first constructor; the second one sets it to the placed
	 * shortcut's intID.
	 */
	public int activityID = -1;

	/**
	 * Stores the answer of a shortcut activity. The insert's completion adds the shortcut.
	 */
	public ActivityItem(Template template, Intent data) {

		this.template = template;

		ContentValues values = new ContentValues();
		values.put("label", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The intent is kept as its uri string, the form that Intent.parseUri reads back in
		// initialize.
		values.put("intent", ((Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).toUri(0));

		Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		ShortcutIconResource iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

		// A bitmap takes precedence, so when both extras are present only the bitmap is kept. With
		// neither extra, no icon column is written.
		if (bitmap != null) {

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect on the stored bytes.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			values.put("icon", stream.toByteArray());
		}
		else if (iconResource != null) {

			values.put("icon_package", iconResource.packageName);
			values.put("icon_resource", iconResource.resourceName);
		}

		// The insert runs asynchronously with this item as its cookie, so the new row's id is not
		// known when the constructor returns.
		new TemplateQueryHandler(template).startInsert(TemplateQueryHandler.INSERT_ACTIVITY, this, TemplateProvider.ACTIVITIES_URI, values);
	}

	/**
	 * Reads the row of a placed shortcut; initialize builds its view when the row arrives.
	 */
	public ActivityItem(Template template, ShortcutItemActivity shortcut) {

		this.template = template;
		this.shortcut = shortcut;

		activityID = shortcut.intID;

		new TemplateQueryHandler(template).startQuery(TemplateQueryHandler.QUERY_ACTIVITIES, this, TemplateProvider.ACTIVITIES_URI, null,
				"_id=?", new String[] { String.valueOf(activityID) }, null);
	}

	public void initialize(Cursor cursor) {

		try {

			// On an empty cursor no field is set and the shortcut is never initialized.
			if (cursor.moveToFirst()) {

				label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
				intent = Intent.parseUri(cursor.getString(cursor.getColumnIndexOrThrow("intent")), 0);

				// getBlob gives null when the icon column is NULL, which is the case for rows
				// saved from an icon resource.
				byte[] bitmap = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
				String iconPackage = cursor.getString(cursor.getColumnIndexOrThrow("icon_package"));

				if (bitmap != null) {

					icon = new BitmapDrawable(template.getResources(), BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
				}
				else if (iconPackage != null) {

					// Throws when the icon's package is not installed. The catch below logs it,
					// and the shortcut is not initialized.
					Resources resources = template.getPackageManager().getResourcesForApplication(iconPackage);
					// The stored name is the full resource name, so getIdentifier needs no type or
					// package.
					icon = resources.getDrawable(resources.getIdentifier(cursor.getString(cursor.getColumnIndexOrThrow("icon_resource")), null, null));
				}

				// Called only after every field is read. icon is still null if the row had neither
				// icon column set.
				shortcut.initialize(this);
			}
		}
		catch (Exception e) {

			// Any failure is only logged, such as a missing column, an unparsable uri or a missing
			// package. The finally block closes the cursor in every case.
			Log.e(log, tag + e.toString());
		}
		finally { cursor.close(); }
	}

	public String getLabel() {

		return label;
	}

	public Drawable getIcon() {

		return icon;
	}

	/**
	 * Starts the stored intent.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {

			// The stored intent is started as it was saved, with no flags added.
			template.getThemeFactory().startActivity(intent);
		}
	};
}
