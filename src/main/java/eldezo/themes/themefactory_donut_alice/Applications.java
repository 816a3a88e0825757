package eldezo.themes.themefactory_donut_alice;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The installed launcher activities, sorted by label. The drawer lists them and the application
 * shortcuts look them up by class name.
 */
public class Applications {

	private static String log = "Theme";
	private static String tag = "Applications: ";

	private Template template;

	private List<ApplicationItem> applications = new ArrayList<ApplicationItem>();

	public boolean changed;

	public Applications(Template template) {

		this.template = template;
	}

	/**
	 * Loads a new list, so the drawer panels built on sub lists of the old one are left intact,
	 * then refreshes the template.
	 */
	public void initialize() {

		List<ResolveInfo> installed = getInstalled();
		List<ApplicationItem> items = new ArrayList<ApplicationItem>();

		for (int i = 0; i < installed.size(); i++) {

			items.add(new ApplicationItem(template, installed.get(i)));
		}

		Collections.sort(items, new Comparator<ApplicationItem>() {

			public int compare(ApplicationItem first, ApplicationItem second) {

				return first.getLabel().compareToIgnoreCase(second.getLabel());
			}
		});

		applications = items;
		template.refresh();
	}

	public List<ResolveInfo> getInstalled() {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		return template.getPackageManager().queryIntentActivities(mainIntent, 0);
	}

	public List<ApplicationItem> getAll() {

		return applications;
	}

	public ApplicationItem getApplicationFromClass(String className) {

		for (int i = 0; i < applications.size(); i++) {

			if (applications.get(i).getClassName().equals(className)) return applications.get(i);
		}

		return null;
	}

	/**
	 * The installed applications named in application_codes_priority, in that order, at most
	 * count_apps_default of them.
	 */
	public List<ApplicationItem> getPriority() {

		List<ApplicationItem> priority = new ArrayList<ApplicationItem>();
		String[] codes = template.getResources().getStringArray(R.array.application_codes_priority);
		int count = template.getResources().getInteger(R.integer.count_apps_default);

		for (int i = 0; i < codes.length && priority.size() < count; i++) {

			ApplicationItem application = getApplicationFromClass(codes[i]);

			if (application != null) priority.add(application);
		}

		return priority;
	}

	/**
	 * Compares the installed activities with the loaded ones. As in WidgetHost, only
	 * Shortcuts.refresh sets changed back to false.
	 */
	public boolean isChanged() {

		List<ResolveInfo> installed = getInstalled();

		if (installed.size() != applications.size()) changed = true;

		for (int i = 0; i < installed.size() && !changed; i++) {

			if (getApplicationFromClass(installed.get(i).activityInfo.name) == null) changed = true;
		}

		return changed;
	}
}
