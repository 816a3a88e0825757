/*
 * One screen-wide page in the scrolled strip, holding its 1-based position and working out its
 * scroll coordinate and snap window from the static geometry in Screen. initialize must run after
 * Screen has set those fields. A long press opens the shortcut dialog.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ScreenPanel extends RelativeLayout {

	private RelativeLayout view;
	private Template template;
	private Screen screen;
	private int position;

	private static String log = "Theme";
	private static String tag = "Screen Panel: ";

	public ScreenPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initialize(Template template, Screen screen, int position) {

		this.template = template;
		this.screen = screen;
		this.position = position;

        setOnLongClickListener(longClickListener);
		setLayoutParams(new RelativeLayout.LayoutParams(Screen.SCREEN_WIDTH, LayoutParams.FILL_PARENT));
	}

	public int getPanelX() {
		// For example, with a bounce of 20, a width of 480 and position 3, this gives 20 + 2 × 480
		// = 980.
		return (Screen.SCREEN_BOUNCE + ((position - 1) * Screen.SCREEN_WIDTH));
	}
	
	/**
	 * Together with getMaxX this gives a snap window half a screen each side; the panel above
	 * spans 740 to 1220.
	 */
	public int getMinX() {
		return getPanelX() - (Screen.SCREEN_WIDTH / 2);
	}

	public int getMaxX() {
		return getPanelX() + (Screen.SCREEN_WIDTH / 2);
	}

	public int getPosition() {
		return position;
	}

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {

        public boolean onLongClick(View v) {
        	
        	template.getThemeFactory().showDialog(template.getThemeFactory().DIALOG_SHORTCUT);
        	return true;
        }
    };
}
