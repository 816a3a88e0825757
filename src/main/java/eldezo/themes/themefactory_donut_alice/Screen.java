/*
 * Builds the home screen's strip of horizontally scrolled panels and its page-dot bar, and
 * publishes the screen geometry as static fields that ScreenPanel and ScreenScroller read. The
 * constructor's order matters: initialize sets the sizes and panel count, then the panels are
 * inflated with that width, then the scroller looks up the last panel, and finally the pagination
 * starts on the current panel. attachView then places the scroller and the pagination into the
 * template's views.
 */
package eldezo.themes.themefactory_donut_alice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class Screen {
	
	private List<ScreenPanel> screenPanels;
	private ScreenScroller scroller;
	private ViewGroup layout;
	private ViewGroup panelLayout;
	private Template template;
	
	/**
	 * These fields are static, so every Screen shares them and each new Screen overwrites them in
	 * initialize.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_PANEL_COUNT; 
	public static int SCREEN_PANEL_CURRENT;
	public static int SCREEN_PANEL_DEFAULT;
	public static int SCREEN_PADDING;
	public static int SCREEN_BOUNCE;
	
    public View SCREEN_MEASURE_ITEM;
    
    public Pagination pagination;
    
	private static String log = "Theme";
	private static String tag = "Screen: ";
	

	public Screen(Template template) {		

		screenPanels = new ArrayList<ScreenPanel>();
		
		this.template = template;

		scroller = (ScreenScroller) template.getLayoutInflater().inflate(R.layout.screen, null);
		layout = (ViewGroup) scroller.findViewById(R.id.layout_screen_container); 
		panelLayout = (ViewGroup) scroller.findViewById(R.id.layout_screen_panels);
		 
		// Must run before the loop, which takes its panel count from here and builds panels sized
		// by SCREEN_WIDTH.
		initialize();
		for(int i = 1; i <= SCREEN_PANEL_COUNT; i++ ) {

			ScreenPanel panel = (ScreenPanel) template.getLayoutInflater().inflate(R.layout.screen_panel, null);
			panel.initialize(template, this, i);
			panelLayout.addView(panel);
			screenPanels.add(panel);
		}

		// Comes after the loop because scroller.initialize fetches the last panel to work out the
		// total width.
		scroller.initialize(template, this);
		scroller.showCurrent();
		
		pagination = (Pagination) template.getLayoutInflater().inflate(R.layout.pagination, null);
		pagination.initialize(template, Pagination.PAGE_IMAGE, SCREEN_PANEL_COUNT, SCREEN_PANEL_CURRENT);
	}
	
	/**
	 * Reads measured sizes, so the drag layer must already be laid out, or the width and height
	 * come out as 0.
	 */
	private void initialize() {

        SCREEN_MEASURE_ITEM = template.getDragLayer().findViewById(R.id.measure_screen_item);
        
        SCREEN_WIDTH = template.getDragLayer().getMeasuredWidth();
        SCREEN_HEIGHT = template.getDragLayer().getMeasuredHeight();
        SCREEN_PADDING = template.getResources().getDimensionPixelSize(R.dimen.screen_padding);
        // The container's left padding becomes the offset of the first panel, which ScreenPanel
        // adds to every panel position.
        SCREEN_BOUNCE = layout.getPaddingLeft(); 
        SCREEN_PANEL_COUNT = template.getResources().getInteger(R.integer.count_screen_panel);
        
        // Starts on the middle panel: 5 panels give round(2.5) = 3, and 4 panels give round(2.0) =
        // 2.
        SCREEN_PANEL_DEFAULT = Math.round(SCREEN_PANEL_COUNT/2f);
        SCREEN_PANEL_CURRENT = SCREEN_PANEL_DEFAULT;
	}
	
	public void attachView() {
		
		ViewGroup homeLayout = (ViewGroup) template.getLayout().findViewById(R.id.layout_home);
		// The scroller's height is the home layout's height minus that of its first child, so both
		// must already be measured; inserting at index 0 puts it ahead of the existing children.
		scroller.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, homeLayout.getMeasuredHeight() - homeLayout.getChildAt(0).getMeasuredHeight()));
		homeLayout.addView(scroller, 0);
		
		template.getDragLayer().addView(pagination);
	}

	/**
	 * screenPage is 1-based, so page 1 returns list index 0.
	 */
	public ScreenPanel getScreenPanel(int screenPage) {

		if(screenPanels.size() < screenPage) {
			// Panels are missing: restart the template
			template.restart();
		}
		
		return screenPanels.get(screenPage - 1);
	}

	public ScreenScroller getScroller() {
		return scroller;
	}
	
	public ViewGroup getView() {
		return scroller;
	}

}
