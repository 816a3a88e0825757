package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer module - manages the application drawers and panels.
 */
public class Drawer extends RelativeLayout {
    
    /** The log tag. */
    private static String tag = "Drawers: ";
    
    /** The log category. */
    private static String log = "Theme";
    
    /** The view height. */
    public int DRAWER_HEIGHT;
    
    /** The view width. */
    public int DRAWER_WIDTH;
    
    /** The drawer bounce. Used for panels to take extra space for bounce scrolling. */
    public int DRAWER_BOUNCE;
    
    /** The measure item. */
    public View DRAWER_MEASURE_ITEM;
    
    /** The panel columns. */
    public static int DRAWER_PANEL_COLUMNS;
    
    /** The panel rows. */
    public static int DRAWER_PANEL_ROWS;
    
    /** The row spacing. */
    public static int DRAWER_PANEL_ROW_SPACING;
    
    /** The row height. */
    public static int DRAWER_PANEL_ROW_HEIGHT;
    
    /** The panel count. */
    public int DRAWER_PANEL_COUNT;
    
    /** The panel current. */
    public int DRAWER_PANEL_CURRENT;
    
    /** The panel default. */
    public int DRAWER_PANEL_DEFAULT;
    
    /** Reference to the pagination. */
    public Pagination pagination;

    /** The scroller. */
    private DrawerScroller scroller;
    
    /** The list of panels. */
    private List<DrawerPanel> drawerPanels = new ArrayList<DrawerPanel>();
    
    /** The initialized flag. */
    private boolean initialized;
    
    /** Reference to the main template. */
    private Template template;
    
    /** The layouts. */
    private ViewGroup layout, panelLayout;
    
    /** The in animation. */
    private Animation drawerInAnimation;
    
    /** The out animation. */
    private Animation drawerOutAnimation;    
    
    /** The grid animation. */
    private LayoutAnimationController gridAnimation;
    
    /** The frame. */
    private ViewGroup frame;
    
    /**
     * Instantiates a new drawer module.
     *
     * @param context the parent context
     * @param attrs the attribute set
     */
    public Drawer(Context context, AttributeSet attrs) {
	super(context, attrs);
    }
    
    /**
     * Intializes the drawer module.
     *
     * @param template the main template
     */
    public void initialize(Template template) {	
	this.template = template;
	
	// Raised above its siblings so the drawer draws over the other views in the parent.
	getParent().bringChildToFront(this);

	frame = new LinearLayout(template.getContext());
	((LinearLayout) frame).setGravity(Gravity.BOTTOM);
	frame.setBackgroundDrawable(template.getResources().getDrawable(R.drawable.drawer_frame));
	
	// The scroller and its containers are inflated anew on every call, so refresh() rebuilds the
	// views it cleared.
	scroller = (DrawerScroller) template.getLayoutInflater().inflate(R.layout.drawer, null);
	layout = (ViewGroup)scroller.findViewById(R.id.layout_drawer_container);
	panelLayout = (ViewGroup)scroller.findViewById(R.id.layout_drawer_panels);
	
	// Sizes are computed only on the first call and kept through later refreshes. This must follow
	// the inflation above, since DRAWER_BOUNCE reads the padding of layout.
	if (!initialized) {
	    initialize();
	}
	
	// Panels must exist before scroller.initialize, which scrolls to DRAWER_PANEL_CURRENT.
	addDrawers(template.getApplications().getAll());
	scroller.initialize(template, this);
	
	pagination = (Pagination)template.getLayoutInflater().inflate(R.layout.pagination, null);
	// The pagination is built after addDrawers, so it gets the final panel count.
	pagination.initialize(template, Pagination.PAGE_TEXT, DRAWER_PANEL_COUNT, DRAWER_PANEL_CURRENT);
	frame.addView(pagination);
	
	drawerInAnimation = AnimationUtils.loadAnimation(template.getContext(), R.anim.drawer_in);
	drawerOutAnimation = AnimationUtils.loadAnimation(template.getContext(), R.anim.drawer_out);
	gridAnimation = AnimationUtils.loadLayoutAnimation(template.getContext(), R.anim.grid);	
    }

    /**
     * Initializes the drawer template items.
     */
    private void initialize() {
	initialized = true;
	GridView panelReference = (GridView) template.getLayoutInflater().inflate(R.layout.drawer_panel, null);
	
	DRAWER_MEASURE_ITEM = template.getDragLayer().findViewById(R.id.measure_drawer_item);
	// Measured sizes are read here, so this drawer and the screen view must already have been
	// measured; before that they are zero.
	DRAWER_WIDTH = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
	DRAWER_HEIGHT = template.getScreen().getView().getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
	DRAWER_BOUNCE = layout.getPaddingLeft();
	// Panel numbers are 1-based throughout, starting at 1.
	DRAWER_PANEL_DEFAULT = 1;
	DRAWER_PANEL_CURRENT = DRAWER_PANEL_DEFAULT;
	int panelWidth = DRAWER_WIDTH - (panelReference.getPaddingLeft() + panelReference.getPaddingRight());
	int panelHeight = DRAWER_HEIGHT - (panelReference.getPaddingTop() + panelReference.getPaddingBottom());
	
	// Columns and rows are floors. A 300 px panel with 72 px items fits 4 columns, and the measure
	// item needs a nonzero measured size.
	DRAWER_PANEL_COLUMNS = panelWidth / DRAWER_MEASURE_ITEM.getMeasuredWidth();
	DRAWER_PANEL_ROWS = (panelHeight / DRAWER_MEASURE_ITEM.getMeasuredHeight());
	// Three rows are used when the panel is shorter than one item.
	if (DRAWER_PANEL_ROWS == 0) {
	    DRAWER_PANEL_ROWS = 3;
	}
	// Half of each row's leftover height goes above and below the item. For example, 400 px with
	// 120 px items and 3 rows gives (400-360)/3/2 = 6 px.
	DRAWER_PANEL_ROW_SPACING = ((panelHeight - (DRAWER_MEASURE_ITEM.getMeasuredHeight() * DRAWER_PANEL_ROWS)) / DRAWER_PANEL_ROWS) / 2;
    }
    
    /**
     * Adds panels to the drawer based on number of rows.
     *
     * @param applications the list of application items
     */
    public void addDrawers(List<ApplicationItem> applications) {
	int panelMaximum = DRAWER_PANEL_COLUMNS * DRAWER_PANEL_ROWS;
	// Panels needed is a ceiling. For example, 25 applications with 4x3 per panel give 3 panels
	// holding 12, 12 and 1.
	DRAWER_PANEL_COUNT = (int) Math.ceil((float)applications.size() / (float)panelMaximum);
	
	// If the list shrank, the current page is clamped so it still names an existing panel.
	if (DRAWER_PANEL_CURRENT > DRAWER_PANEL_COUNT) {
	    DRAWER_PANEL_CURRENT = DRAWER_PANEL_COUNT;
	}
	
	for (int i = 1; i <= DRAWER_PANEL_COUNT; i++) {
	    // The last panel ends at the list size instead of a full panel. Each panel gets a subList
	    // view of applications.
	    int maxIndex = applications.size() < (panelMaximum * i) ? applications.size() : panelMaximum * i;
	    DrawerPanel drawerPanel = new DrawerPanel(template, this, applications.subList(panelMaximum * (i - 1), maxIndex), i);
	    panelLayout.addView(drawerPanel.getView());
	    drawerPanels.add(drawerPanel);
	}
    }
    
    /**
     * Shows the drawers and panels with layout and grid animation.
     */
    public void show() {
	setVisibility(View.VISIBLE);
	startAnimation(drawerInAnimation);
	// The drawer jumps without animation to the current panel before its grid animates.
	scroller.quickScrollToPanel(DRAWER_PANEL_CURRENT);
	ViewGroup panel = getDrawerPanel(DRAWER_PANEL_CURRENT).getView();
	// The grid animation is attached to a panel only the first time it is shown.
	if (panel.getLayoutAnimation() == null) {
	    panel.setLayoutAnimation(gridAnimation);
	}
	panel.startLayoutAnimation();
    }
    
    /**
     * Hides the drawer.
     */
    public void hide() {
	// The out animation plays only when the drawer is currently visible, so repeated hides do
	// nothing.
	if (getVisibility() == View.VISIBLE) {
	    setVisibility(View.INVISIBLE);
	    startAnimation(drawerOutAnimation);
	}
    }
    
    /**
     * Toggles the drawer between visible or invisible.
     */
    public void toggleView() {
	if (getVisibility() != View.VISIBLE) {
	    show();
	} else {
	    hide();
	}
    }
    
    /**
     * Attaches the drawer to the view.
     */
    public void attachView() {
	// Safe to call repeatedly; each view is added only if it has no parent yet.
	if (scroller.getParent() == null) {
	    scroller.setLayoutParams(new RelativeLayout.LayoutParams(DRAWER_WIDTH, DRAWER_HEIGHT));
	    addView(scroller);
	}
	
	if (frame.getParent() == null) {
	    // The frame shares the scroller's size and is added after it, so it draws on top.
	    frame.setLayoutParams(scroller.getLayoutParams());
	    addView(frame);
	}
    }
    
    /**
     * Clears all view and drawer items and refreshes the entire module.
     */
    public void refresh() {
	clear();
	initialize(template);
	template.getHandler().sendEmptyMessage(Template.TEMPLATE_SET_DRAWER);
    }
    
    /**
     * Removes all view and drawer items.
     */
    public void clear() {
	removeAllViews();
	drawerPanels.clear();
	
    }
    
    /**
     * Gets the drawer panel at the specific index.
     *
     * @param index the index of the panel
     * @return the drawer panel
     */
    public DrawerPanel getDrawerPanel(int index) {
	// Panel numbers are 1-based; panel 1 is list index 0.
	return drawerPanels.get(index - 1);
    }
    
    /**
     * Gets the view.
     *
     * @return the view
     */
    public ViewGroup getView() {
	return scroller;
    }
}
