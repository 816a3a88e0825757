/*
 * Builds one grid cell per application for a drawer panel's GridView. Each cell is inflated from
 * the drawer item layout, padded by the row spacing that Drawer computed, and given label bounds
 * copied from the hidden measuring item. Then it gets the application's text, icon and click
 * handlers. Drawer.initialize must already have run, because the padding and label sizes come from
 * its fields.
 */
package eldezo.themes.themefactory_donut_alice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The DrawerAdapter class - adapter for creating the grid panels. 
 */
public class DrawerAdapter extends ArrayAdapter<ApplicationItem> {

	/** The log tag. */
	private static String tag = "Drawer Adapter: ";

	/** The log category. */
	private static String log = "Theme";

	/** Reference to the main template. */
	private Template template;

	/** Reference to the drawer module. */
	private Drawer drawer;

	/**
	 * Instantiates a new drawer adapter.
	 * 
	 * @param template
	 *            the main template
	 * @param drawer
	 *            the drawer module
	 * @param applications
	 *            the applications
	 */
	public DrawerAdapter(Template template, Drawer drawer,
			List<ApplicationItem> applications) {
		// Resource id 0 is passed because getView below builds every cell itself and never asks
		// ArrayAdapter to inflate a layout.
		super(template.getContext(), 0, applications);
		this.template = template;
		this.drawer = drawer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplicationItem application = getItem(position);

		View applicationItem = template.getLayoutInflater().inflate(
				R.layout.drawer_item, null);
		applicationItem.setVisibility(View.VISIBLE);
		// The same spacing goes on top and bottom, so each row takes its measured height plus
		// twice DRAWER_PANEL_ROW_SPACING, which is how Drawer spread the rows over the panel
		// height.
		applicationItem.setPadding(0, Drawer.DRAWER_PANEL_ROW_SPACING, 0,
				Drawer.DRAWER_PANEL_ROW_SPACING);

		TextView applicationLabel = (TextView) applicationItem
				.findViewById(R.id.layout_drawer_item_label);
		// The label's maximum size is taken from the measuring item that Drawer used to count
		// columns and rows, so a long label can't widen or heighten a cell past that measured
		// size.
		applicationLabel.setMaxWidth(drawer.DRAWER_MEASURE_ITEM.findViewById(
				R.id.layout_drawer_item_label).getMeasuredWidth());
		applicationLabel.setMaxHeight(drawer.DRAWER_MEASURE_ITEM.findViewById(
				R.id.layout_drawer_item_label).getMeasuredHeight());
		// Setting the minimum height equal to the maximum fixes every label at one height, so
		// one-line and two-line labels still line up across a row.
		applicationLabel.setMinHeight(drawer.DRAWER_MEASURE_ITEM.findViewById(
				R.id.layout_drawer_item_label).getMeasuredHeight());
		applicationLabel.setTypeface(Template.THEME_FONT);
		applicationLabel
				.setText(template.getTypeCase(application.getLabel()));

		ImageView applicationIcon = (ImageView) applicationItem
				.findViewById(R.id.layout_drawer_item_icon);
		applicationIcon.setImageDrawable(application.getIcon());

		applicationItem.setOnClickListener(application.clickListener);
		applicationItem.setOnLongClickListener(application.longClickListener);
		applicationItem.layout(0, 0, 100, 100);

		return applicationItem;
	}

}
