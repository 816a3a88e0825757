package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The dock below the home panels: the centre item toggles the drawer, the left and right items
 * start the applications named in dock_application_codes. Its first layout starts the screen.
 */
public class Dock extends FrameLayout {

	private static String log = "Theme";
	private static String tag = "Dock: ";

	private Template template;

	public int DOCK_TOP;

	public Dock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHome(Template template) {

		this.template = template;

		String[] codes = template.getResources().getStringArray(R.array.dock_application_codes);

		setApplication(R.id.dock_item_left, codes[0]);
		setApplication(R.id.dock_item_right, codes[1]);

		findViewById(R.id.dock_item_center).setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				Dock.this.template.getDrawer().toggleView();
			}
		});
	}

	/**
	 * The application is looked up at each click; one that is not installed does nothing.
	 */
	private void setApplication(int id, final String className) {

		findViewById(id).setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				ApplicationItem application = template.getApplications().getApplicationFromClass(className);

				if (application != null) application.clickListener.onClick(view);
			}
		});
	}

	public void attachView() {

		ViewGroup homeLayout = (ViewGroup) template.getLayout().findViewById(R.id.layout_home);
		homeLayout.addView(this, 0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		DOCK_TOP = getTop();
		template.setScreen();
	}
}
