/*
 * The touch flow works like this: a down event posts a DetectLongPress check for 700 ms later, a
 * move of 8 or more pixels from the down point restarts that timer, and up or cancel removes it.
 * If the check fires and a long click is handled, the next intercepted event is taken from the
 * child views and the flag is cleared.
 */
package eldezo.themes.themefactory_donut_alice;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * View that displays a 'hosted' appWidget and detects long presses on it.
 */
public class WidgetHostView extends AppWidgetHostView {

    private static String tag = "WidgetHostView: ";
    private static String log = "Theme";
	
	private float startX;
	private float startY;
	private DetectLongPress detectLongPress;
	private boolean longPressed;
	/**
	 * Delay in milliseconds between a down event and the long-press check.
	 */
	private static final long LONGPRESS_TIMEOUT = 700;
	private LayoutInflater inflater;


    public WidgetHostView(Context context) {
        super(context);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Return error view.
     */
    @Override
    protected View getErrorView() {
        // Inflated against this view for layout parameters but not attached, as the host expects.
        return inflater.inflate(R.layout.widget_error, this, false);
    }

    
    /**
     * Ignores failures while restoring the saved state.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchRestoreInstanceState(container);
        } catch (Exception e) {
        }
    }
    
    
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean consumed = false;

		// After a long press fires, the next intercepted event resets the state and is consumed,
		// so the widget's own views never see it.
		if(longPressed) {
			cancelLongPress();
			consumed = true;
		} else {
	
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				startY = event.getY();
				postDetectLongPress();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				cancelLongPress();
				break;

			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				// Restart the long press once the touch leaves the slop area
				if (Math.abs(x - startX) >= 8
						|| (Math.abs(y - startY) >= 8)) {
					cancelLongPress();
					postDetectLongPress();
				} else {
					return false;
				}
				break;
			}
	
		}

		return consumed;
	}
	
	class DetectLongPress implements Runnable {
		private int windowAttachCount;

		public void run() {
			// The check is skipped if the view has been detached, lost window focus, been
			// reattached since posting (attach count differs) or already fired.
			if (getParent() != null && hasWindowFocus()
					&& (windowAttachCount == getWindowAttachCount())
					&& !longPressed) {
				// longPressed is set only when a long-click listener reports the press handled.
				if (performLongClick()) {
					longPressed = true;
				}
			}
		}

		public void rememberWindowAttachCount() {
			windowAttachCount = getWindowAttachCount();
		}
	}
	
	private void postDetectLongPress() {
		// Clears any earlier long press and reuses one runnable, so a repost replaces the timing
		// without adding a second instance.
		longPressed = false;
		if (detectLongPress == null) {
			detectLongPress = new DetectLongPress();
		}
		detectLongPress.rememberWindowAttachCount();
		postDelayed(detectLongPress, LONGPRESS_TIMEOUT);
	}	
	
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();

		longPressed = false;
		if (detectLongPress != null) {
			removeCallbacks(detectLongPress);
		}
	}
}
