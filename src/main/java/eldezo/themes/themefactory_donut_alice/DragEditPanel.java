package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The layer a dragged item moves in. In delete mode the dock shows its trash bar and the item is
 * tinted through filter.
 */
public class DragEditPanel extends RelativeLayout {

	private static String log = "Theme";
	private static String tag = "Drag Edit Panel: ";

	private Template template;
	private DragLayer dragLayer;

	public boolean delete;
	public ImageView filter;

	public DragEditPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(Template template, DragLayer dragLayer) {

		this.template = template;
		this.dragLayer = dragLayer;

		filter = new ImageView(template.getContext());
		filter.setColorFilter(template.getResources().getColor(R.color.color_delete_filter), PorterDuff.Mode.SRC_ATOP);
	}

	public void activate() {

		delete = false;
		bringToFront();
		setVisibility(VISIBLE);
	}

	/**
	 * Leaves delete as it is: the drag layer reads it after the drop.
	 */
	public void deactivate() {

		setVisibility(INVISIBLE);
		template.getDock().findViewById(R.id.layout_dock_trash).setVisibility(INVISIBLE);
	}

	public void deleteMode(boolean delete) {

		this.delete = delete;
		template.getDock().findViewById(R.id.layout_dock_trash).setVisibility(delete ? VISIBLE : INVISIBLE);

		if (delete) dragLayer.setDragFilter();
		else if (filter.getParent() != null) ((ViewGroup) filter.getParent()).removeView(filter);
	}
}
