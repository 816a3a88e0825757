package eldezo.themes.themefactory_donut_alice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device for the tests and the start: launcher apps in Robolectric's package manager, and the
 * theme started and settled.
 */
class Home {

	/** Package, activity class and label; the first two are priority and dock apps. */
	static final String[][] APPS = {
		{ "com.android.contacts", "com.android.contacts.DialtactsActivity", "Phone" },
		{ "com.android.browser", "com.android.browser.BrowserActivity", "Browser" },
		{ "com.android.camera", "com.android.camera.Camera", "Camera" },
		{ "com.android.calculator2", "com.android.calculator2.Calculator", "Calculator" },
	};

	static void install(String... app) {
		ComponentName component = new ComponentName(app[0], app[1]);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = app[2];
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	static ActivityController<ThemeFactory> start() {
		for (String[] app : APPS) install(app);
		ActivityController<ThemeFactory> controller = Robolectric.buildActivity(ThemeFactory.class).setup();
		settle();
		return controller;
	}

	static Template template(ThemeFactory theme) {
		return ReflectionHelpers.getField(theme, "template");
	}

	/** Runs what the main looper and the query worker have to do, until neither has more. */
	static void settle() {
		for (int i = 0; i < 10; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
		}
	}
}
