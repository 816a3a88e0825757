/*
 * A horizontal scroll view that snaps to whole panels and keeps the wallpaper offset and the page
 * dots in step. A Scroller plans each animated move, and computeScroll applies it step by step;
 * onTouchEvent lets the base class follow a drag, then on release snaps to a neighbour or back to
 * the same panel. The static Screen.SCREEN_PANEL_CURRENT is the shared current page, changed here
 * only by scrollLeft and scrollRight. initialize must run after the panels exist.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class ScreenScroller extends HorizontalScrollView {

	/**
	 * True from a move event until the finger lifts.
	 */
	public boolean scrolling;
	
	private Template template;
	private Screen screen;
	private Scroller scroller;
	
	private int totalScreenWidth; 
	private float ratio;
	
	private static String log = "Theme";
	private static String tag = "Screen Scroller: ";
	

	public ScreenScroller(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	public void initialize(Template template, Screen screen) {

		this.template = template;
		this.screen = screen;
		this.scroller = new Scroller(template.getContext());
		// Marked finished so computeScroll does not move the view until the first startScroll.
		this.scroller.forceFinished(true);

		// For example, 5 panels of width 480 with a bounce of 20 give 20 + 1920 + 20 = 1960, the
		// divisor used for the wallpaper ratio.
		this.totalScreenWidth = screen.getScreenPanel(Screen.SCREEN_PANEL_COUNT).getPanelX() + Screen.SCREEN_BOUNCE;
	}
	
	public void showCurrent() {
		// A duration of 0 makes the jump without animation, applied on the next computeScroll.
		scroller.startScroll(getScrollX(), getScrollY(), screen.getScreenPanel(Screen.SCREEN_PANEL_CURRENT).getPanelX() - getScrollX(), 0, 0);
	}

	public void scrollToPanel(int screenPanel) {
		// Plans a 700 ms scroll; invalidate forces a redraw, which makes computeScroll run and
		// start the animation.
		scroller.startScroll(getScrollX(), getScrollY(), screen.getScreenPanel(screenPanel).getPanelX() - getScrollX(), 0, 700);
		invalidate();
	}
	
	/**
	 * The pre-decrement updates the shared current page before scrolling; on the first panel it
	 * only snaps back.
	 */
	public void scrollLeft() {
		if(screen.getScreenPanel(Screen.SCREEN_PANEL_CURRENT).getPosition() > 1) {
			scrollToPanel(--Screen.SCREEN_PANEL_CURRENT);
			screen.pagination.switchPage(Screen.SCREEN_PANEL_CURRENT);
			
		} else {
			scrollToPanel(Screen.SCREEN_PANEL_CURRENT);
		}
	}

	public void scrollRight() {
		if(screen.getScreenPanel(Screen.SCREEN_PANEL_CURRENT).getPosition() < Screen.SCREEN_PANEL_COUNT) {
			scrollToPanel(++Screen.SCREEN_PANEL_CURRENT);
			screen.pagination.switchPage(Screen.SCREEN_PANEL_CURRENT);
			
		} else {
			scrollToPanel(Screen.SCREEN_PANEL_CURRENT);
		}
	}

	/**
	 * For example, with a panel at 980 and width 480, a scroll of 700 (below 740) moves left and
	 * 1300 (above 1220) moves right; a release moves at most one panel.
	 */
	private void scrollToCurrent() {
		
		ScreenPanel panel = screen.getScreenPanel(Screen.SCREEN_PANEL_CURRENT);
		if(getScrollX() < panel.getMinX()) {
			scrollLeft();
		} else if(getScrollX() > panel.getMaxX()) {
			scrollRight();
		} else {
			scrollToPanel(Screen.SCREEN_PANEL_CURRENT);
		}
	}

	public void scrollWallpaper() {
		// For example, a scroll of 980 over 1960 gives 0.5.
		float ratio = (float)getScrollX() / totalScreenWidth;
		template.getWall().setWallpaperOffsets(ratio, 0);
	}
	
	@Override
	public void computeScroll() {
		
		// True while a planned scroll is still running; postInvalidate requests the next frame, so
		// the loop goes on until it ends.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			scrollWallpaper();
			postInvalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// While the drawer is visible, touches are ignored but still consumed.
		if(template.getDrawer() == null || template.getDrawer().getVisibility() != View.VISIBLE) { 

			switch(ev.getAction()) {

				case MotionEvent.ACTION_UP:
					scrolling = false;
					computeScroll();
					scrollToCurrent();
					invalidate();
					return true;
				
				case MotionEvent.ACTION_MOVE:
					scrolling = true;
			        // Stops any running snap so the animation does not fight the finger.
			        scroller.forceFinished(true);
					scrollWallpaper();
					break;
			}

			super.onTouchEvent(ev);
		}

		return true;
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
