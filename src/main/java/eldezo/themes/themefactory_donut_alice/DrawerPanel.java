package eldezo.themes.themefactory_donut_alice;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * The DrawerPanel class is the GridView that holds all the application
 * items.
 */
public class DrawerPanel {
    
    /** The log tag. */
    private static String tag = "Drawer: ";
    
    /** The log category. */
    private static String log = "Theme";
    
    /** Cancel any touch events on the panel. */
    private View.OnTouchListener noTouch = new View.OnTouchListener() {
	// Consumes every touch that reaches the grid's own handler, turning off the GridView's own
	// touch handling such as vertical scrolling.
	public boolean onTouch(View view, MotionEvent event) {
	    return true;
	}
    };

    /** Reference to the main template. */
    private Template template;
    
    /** Reference to the drawer module. */
    private Drawer drawer;
    
    /** The panel. */
    private GridView view;
    
    /** The position. */
    private int position;
    
    /**
     * Instantiates a new drawer panel.
     *
     * @param template the main template
     * @param drawer the drawer module
     * @param itemList the item list
     * @param position the position
     */
    public DrawerPanel(Template template, Drawer drawer, List<ApplicationItem> itemList, int position) {
	this.template = template;
	this.drawer = drawer;
	this.position = position;
	
	view = (GridView) template.getLayoutInflater().inflate(R.layout.drawer_panel, null);
	view.setAdapter(new DrawerAdapter(template, drawer, itemList));
	// Each panel is exactly one drawer page in size, which keeps panels aligned with the offsets
	// getX returns.
	view.setLayoutParams(new ViewGroup.LayoutParams(drawer.DRAWER_WIDTH, drawer.DRAWER_HEIGHT));
	view.setNumColumns(Drawer.DRAWER_PANEL_COLUMNS);
	view.setOnTouchListener(noTouch);
    }
    
    /**
     * Gets the x position.
     *
     * @return the x position
     */
    public int getX() {
	// A panel's left offset is the bounce padding plus one drawer width per earlier panel. With
	// bounce 20 and width 300, panel 1 is at 20 and panel 3 at 620.
	return drawer.DRAWER_BOUNCE + (drawer.DRAWER_WIDTH * (position - 1));
    }
    
    /**
     * Gets the minimum x position.
     *
     * @return the minimum x position
     */
    public int getMinX() {
	// The snap window is half a width either side of getX; for panel 2 above, 170 to 470. A
	// release outside it moves one panel.
	return getX() - (drawer.DRAWER_WIDTH / 2);
    }
    
    /**
     * Gets the maximum x position.
     *
     * @return the maximum x position
     */
    public int getMaxX() {
	return getX() + (drawer.DRAWER_WIDTH / 2);
    }
    
    /**
     * Gets the position of the panel.
     *
     * @return the position
     */
    public int getPosition() {
	return position;
    }
    
    /**
     * Gets the view.
     *
     * @return the view
     */
    public ViewGroup getView() {
	return view;
    }
}
