/*
 * Scrolls horizontally between drawer panels and snaps to whole panels. Its own Scroller runs the
 * animations, and computeScroll applies them. The current panel number lives in the Drawer's
 * DRAWER_PANEL_CURRENT field, which scrollLeft and scrollRight change before scrolling. On
 * release, scrollToCurrent picks the panel and updates the pagination. initialize must run before
 * any scroll method, because it sets the drawer and the scroller.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class DrawerScroller extends HorizontalScrollView {
    
    private static String tag = "Drawer Scroller: ";
    private static String log = "Theme";
    
    private Template template;
    private Drawer drawer;
    private Scroller scroller;
    
    public DrawerScroller(Context context, AttributeSet attrs) {
	super(context, attrs, 0);


    }

    public void initialize(Template template, Drawer drawer) {
	this.template = template;
	this.drawer = drawer;
	
	this.scroller = new Scroller(template.getContext());
	scroller.forceFinished(true);
	quickScrollToPanel(drawer.DRAWER_PANEL_CURRENT);
    }
    
    /**
     * The distance is the target panel's x minus the present scroll, and it is animated over 700
     * ms. For example, with a bounce of 10 and a width of 300, panel 2 sits at 310, so from 0 the
     * dx is 310.
     */
    public void scrollToPanel(int panelNumber) {
	DrawerPanel drawerPanel = drawer.getDrawerPanel(panelNumber);
	int dx = drawerPanel.getX() - getScrollX();
	scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 700);
	invalidate();
    }
    
    /**
     * With a zero duration, the next computeScrollOffset lands straight on the final x. There is
     * no invalidate here, so the jump waits for the next draw, such as the one Drawer.show
     * triggers.
     */
    public void quickScrollToPanel(int panelNumber) {
	DrawerPanel drawerPanel = drawer.getDrawerPanel(panelNumber);
	int dx = drawerPanel.getX() - getScrollX();
	scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 0);
    }
    
    public void scrollLeft() {
	DrawerPanel drawerPanel = drawer.getDrawerPanel(drawer.DRAWER_PANEL_CURRENT);
	if (drawerPanel.getPosition() > 1) {
	    // The pre-decrement changes the shared current panel before scrolling. On the first panel,
	    // the else branch just snaps back to it.
	    scrollToPanel(--drawer.DRAWER_PANEL_CURRENT);
	} else {
	    scrollToPanel(drawer.DRAWER_PANEL_CURRENT);
	}
    }  
    
    public void scrollRight() {
	DrawerPanel drawerPanel = drawer.getDrawerPanel(drawer.DRAWER_PANEL_CURRENT);
	if (drawerPanel.getPosition() < drawer.DRAWER_PANEL_COUNT) {
	    scrollToPanel(++drawer.DRAWER_PANEL_CURRENT);
	} else {
	    scrollToPanel(drawer.DRAWER_PANEL_CURRENT);
	}
    }
    
    /**
     * A panel only changes once the scroll passes half a panel width from its x. For example, with
     * width 300 and bounce 10, panel 2 spans 160 to 460, so a release at 150 goes left. The
     * pagination is updated only when one of those branches runs.
     */
    private void scrollToCurrent() {
	DrawerPanel drawerPanel = drawer.getDrawerPanel(drawer.DRAWER_PANEL_CURRENT);
	    if (getScrollX() < drawerPanel.getMinX()) {
		scrollLeft();
	    } else if (getScrollX() > drawerPanel.getMaxX()) {
		scrollRight();
	    } else {
		scrollToPanel(drawer.DRAWER_PANEL_CURRENT);
		return;
	    }
	drawer.pagination.switchPage(drawer.DRAWER_PANEL_CURRENT);
    }
    
    @Override
    public void computeScroll() {
	if (scroller.computeScrollOffset()) {
	    scrollTo(scroller.getCurrX(), scroller.getCurrY());
	    postInvalidate();
	}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	int action = event.getAction();
	switch (action) {
	case MotionEvent.ACTION_MOVE:
	    // Stopping any running snap lets the finger's drag take over without the animation
	    // fighting it.
	    scroller.forceFinished(true);
	    super.onTouchEvent(event);
	    break;
	case MotionEvent.ACTION_UP:
	    // Snap to a panel instead of letting the scroll view fling
	    computeScroll();
	    scrollToCurrent();
	    invalidate();
	    break;
	default:
	    super.onTouchEvent(event);
	    break;
	}
	// Every event is reported as consumed, including the release that the snap handles in place of
	// a fling.
	return true;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);
    }
}
