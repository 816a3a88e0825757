package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Drag Layer module - Used to display and switch applications between shortcut
 * and drawers.
 */
public class DragLayer extends RelativeLayout {
    
    /** The log tag. */
    private static String tag = "Drag Layer: ";
    
    /** The log category. */
    private static String log = "Theme";
    
    /** The edge offset. */
    private static final int EDGE_OFFSET = 50;
    
    /** The touch x. */
    private float touchX;
    
    /** The touch y. */
    private float touchY;
    
    /** Flags to indicate if the screen has been touched. */
    private boolean touch;
    
    /** The drag flag. */
    public boolean drag;
    
    /**  The long press timeout. */
    private static final long LONGPRESS_TIMEOUT = 700;
    
    /**  The start long press flag. */
    private boolean startLongPress;
    
    /** The long pressed flag. */
    private boolean longPressed;
    
    /** The detect long press object. */
    private DetectLongPress detectLongPress;
    
    /** The current shortcut item being active or dragged. */
    private ShortcutItem shortcut;
    
    /** Reference to the main template. */
    private Template template;
    
    /** The drag edit panel. */
    private DragEditPanel editPanel;
    
    /** The trash y position. */
    private int trashY = -1;
    
    /**
     * Instantiates a new drag layout.
     *
     * @param context the parent context
     * @param attrs the attribute set
     */
    public DragLayer(Context context, AttributeSet attrs) {
	super(context, attrs);
    }
    
    /**
     * Initialize.
     *
     * @param template the main template
     */
    public void initialize(Template template) {
	this.template = template;
	editPanel = (DragEditPanel) findViewById(R.id.layout_drag_edit_panel);
	editPanel.initialize(template, this);
	
	TextView layoutApplicationLabel = (TextView) findViewById(R.id.layout_drawer_item_label);
	layoutApplicationLabel.setTypeface(Template.THEME_FONT);
	TextView layoutShortcutLabel = (TextView) findViewById(R.id.layout_shortcut_item_label);
	layoutShortcutLabel.setTypeface(Template.THEME_FONT);
    }
    
    /**
     * Adds a new application to the shortcuts panel.
     *
     * @param application the application item
     */
    public void add(ApplicationItem application) {
	shortcut = template.getShortcuts().addApplication(application);
	// Centres the new shortcut on the touch-down point. The half sizes are integer-divided before
	// the float subtraction, so touch (200,300) with an 80x100 measure item gives a drop at
	// (160,250).
	shortcut.setDrop((int) Math.ceil(touchX - (template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredWidth() / 2)), (int) Math.ceil(touchY - (template.getScreen().SCREEN_MEASURE_ITEM.getMeasuredHeight() / 2)));
	// The edit panel holds only the item being dragged, and drag = true below sends the following
	// ACTION_MOVE events to it.
	editPanel.removeAllViews();
	editPanel.addView(shortcut.getView());	
	editPanel.activate();
	drag = true;
    }
    
    /**
     * Drops and drag item.
     *
     * @param left the drop location on the x-axis
     * @param top the drop location on the y-axis
     */
    public void drop(int left, int top) {
	// The edit panel is emptied before the view goes back to a screen panel, because an Android
	// view can have only one parent at a time.
	editPanel.deactivate();
	editPanel.removeAllViews();
	shortcut.setDrop(left, top); 	
    	// A dropped item always belongs to the screen page showing at release, whichever page it
    	// was dragged from.
    	shortcut.screen = template.getScreen().SCREEN_PANEL_CURRENT;
    	// The snapshot overlay added by setDragFilter is taken off before the item returns to its
    	// page.
    	shortcut.getView().removeView(editPanel.filter);
    	template.getScreen().getScreenPanel(shortcut.screen).addView(shortcut.getView());
    }
    
    /**
     * Drags the selected item.
     *
     * @param item the shortcut to drag
     */
    public void drag(ShortcutItem item) {
	// A drag starts only while a finger is down. ACTION_DOWN sets touch and UP/CANCEL clear it, so
	// a call arriving after release does nothing.
	if (touch) {
	    this.shortcut = item;
	    // The view leaves its page panel before joining the edit panel, keeping a single parent.
	    template.getScreen().getScreenPanel(item.screen).removeView(item.getView());
	    editPanel.removeAllViews();
	    editPanel.addView(item.getView());
	    editPanel.activate();
	    drag = true;
        }
    }
    
    /**
     * Adds a drag filter view to the current dragged item.
     */
    public void setDragFilter() {
	    // The overlay is added at most once; -1 means it is not yet a child. It is a snapshot of
	    // the item's drawing cache cropped to the shortcut's width and height.
	    if (shortcut.getView().indexOfChild(editPanel.filter) == -1) {
	    shortcut.getView().buildDrawingCache();
	    Bitmap filterImage = Bitmap.createBitmap(shortcut.getView().getDrawingCache(), 0, 0, shortcut.width, shortcut.height);
	    if (filterImage != null) {
	        editPanel.filter.setImageBitmap(filterImage);
	        shortcut.getView().addView(editPanel.filter);
	    }
	} 
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
		boolean dispatch = false;
		
		// After the finger has stayed in an edge band for LONGPRESS_TIMEOUT, the next move pages
		// once toward that edge and restarts the timer. Holding at the edge therefore keeps
		// paging. These moves are consumed and never reach the children; a release still drops.
		if (longPressed && event.getAction() == MotionEvent.ACTION_MOVE) {
			
			// EDGE_OFFSET is a 50 px band on each side; with SCREEN_WIDTH 320 the right band is x
			// > 270.
			if (event.getX() < EDGE_OFFSET) {
				// Scroll Left
				template.getScreen().getScroller().scrollLeft();				
			}
			
			if (event.getX() > Screen.SCREEN_WIDTH - EDGE_OFFSET) {
				// Scroll Right
				template.getScreen().getScroller().scrollRight();					
			}
			
			// Cancel and post another Detect Long Press
			cancelLongPress();
			postDetectLongPress();
			dispatch = true;
		} else {
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					touchX = event.getX();
					touchY = event.getY();
					touch = true;
			    break;
			
				// CANCEL ends a drag like UP does, so an interrupted gesture still drops the item
				// at its current place. If it was released in delete mode, it is removed after
				// being dropped.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					touch = false;
					if (drag) {
						drag = false;
						cancelLongPress();
						drop(shortcut.getView().getLeft(), shortcut.getView().getTop());
						if (editPanel.delete) {
							template.getShortcuts().removeShortcut(shortcut);
						}
					}
				break;
			
			case MotionEvent.ACTION_MOVE:
				if (drag) {
						// The offset is the total travel since ACTION_DOWN, not since the previous
						// move. For example, down at x=100, now at x=130, with left 40 gives newX
						// 70.
						int offsetX = (int) Math.ceil(event.getX() - touchX);
						int offsetY = (int) Math.ceil(event.getY() - touchY);
						
						int newX = shortcut.left + offsetX;
						int newY = shortcut.top + offsetY;
						
						// Inside an edge band the timer is armed; postDetectLongPress ignores
						// repeat calls while it is pending. Moving out of the band cancels it, so
						// paging happens only while the finger stays at an edge.
						if (event.getX() < EDGE_OFFSET) {
							postDetectLongPress();
						} else if(event.getX() > Screen.SCREEN_WIDTH - EDGE_OFFSET) {
							postDetectLongPress();
						} else {
							cancelLongPress();
						}
			
						shortcut.drag = true;
						// Right and bottom shift by the same amount as left and top, so the item
						// keeps its size.
						shortcut.getView().layout(newX, newY, shortcut.getView().getRight() + (newX - shortcut.getView().getLeft()), shortcut.getView().getBottom() + (newY - shortcut.getView().getTop()));
								
						// -1 means the dock top has not been read yet. It is read once, on the
						// first move, and a finger below it puts the panel in delete mode.
						if (trashY == -1) {
							trashY = template.getDock().getTop();
						}
						
						editPanel.deleteMode(event.getY() > trashY);
						// Returning without calling super keeps the children from seeing moves
						// during a drag.
						return false;
				}
						    	
			break;

			}
		
			dispatch = super.dispatchTouchEvent(event);
	    }
			
		return dispatch;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
	    int bottom) {
	super.onLayout(changed, left, top, right, bottom);
	
	// The dock is placed again after every layout pass of this layer.
	template.setDock();
    }
    
    /**
     * Posts the detect long press thread.
     */
    private void postDetectLongPress() {
	// startLongPress stays true until cancelDetectLongPress, so only one callback is ever pending.
	if (!startLongPress) {
	    startLongPress = true;
	    longPressed = false;
	    if (detectLongPress == null) {
		detectLongPress = new DetectLongPress();
	    }
	    // The attach count is saved so the callback does nothing if the view was detached and
	    // reattached while it waited.
	    detectLongPress.rememberWindowAttachCount();
	    postDelayed(detectLongPress, LONGPRESS_TIMEOUT);
	}
    }
    
    /**
     * Cancels the long press thread.
     */
    public void cancelDetectLongPress() {
	if (startLongPress) {
	    startLongPress = false;
	    longPressed = false;
	    if (detectLongPress != null) {
		removeCallbacks(detectLongPress);
	    }
	}
    }
    
    @Override
    public void cancelLongPress() {
	// Overriding this means any cancelLongPress call also clears this layer's own edge timer.
	super.cancelLongPress();
	cancelDetectLongPress();
    }
    
    /**
     * The thread for checking if the long press has surpassed the
     * timeout.
     */
    class DetectLongPress implements Runnable {
	private int windowAttachCount;
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
	    // The callback only sets the flag; the next touch event does the paging. It is ignored
	    // once the view is detached, unfocused or reattached.
	    if ((getParent() != null) && hasWindowFocus() && windowAttachCount == getWindowAttachCount() && !longPressed) {
		longPressed = true;
	    }
	}
	
	/**
	 * Remembers window attach count.
	 */
	public void rememberWindowAttachCount() {
	    windowAttachCount = getWindowAttachCount();
	}
    }
}
