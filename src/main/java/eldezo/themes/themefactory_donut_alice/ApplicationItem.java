package eldezo.themes.themefactory_donut_alice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One installed launcher activity, as the drawer and the application shortcuts show it.
 */
public class ApplicationItem {

	private static String log = "Theme";
	private static String tag = "Application Item: ";

	private Template template;
	private ComponentName component;
	private String label;
	private Drawable icon;

	public ApplicationItem(Template template, ResolveInfo info) {

		this.template = template;

		component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		label = info.loadLabel(template.getPackageManager()).toString();
		icon = info.loadIcon(template.getPackageManager());
	}

	public String getClassName() {

		return component.getClassName();
	}

	public String getLabel() {

		return label;
	}

	public Drawable getIcon() {

		return icon;
	}

	/**
	 * Starts the application in its own task.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(component);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			template.getThemeFactory().startActivity(intent);
		}
	};

	/**
	 * Hides the drawer and hands the application to the drag layer, which follows the finger with
	 * it.
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		public boolean onLongClick(View view) {

			template.getDrawer().hide();
			template.getDragLayer().add(ApplicationItem.this);
			return true;
		}
	};
}
