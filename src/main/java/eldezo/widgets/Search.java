/*
 * An ImageView that acts as a focusable search button. Every constructor chains to the
 * three-argument one, which sets the selector background and attaches clickListener to open the
 * activity's search UI.
 */
package eldezo.widgets;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import eldezo.themes.themefactory_donut_alice.R;

public class Search extends ImageView {
    private static String log = "Theme";
    private static String tag = "Search: ";
    private Activity context;

    public Search(Activity context) {
        this(context, null);
    }

    public Search(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Search(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setFocusable(true);
        setBackgroundResource(R.drawable.widget_search_selector);
        // Field initializers run right after super returns, so clickListener is already assigned
        // here.
        setOnClickListener(clickListener);
    }

    public OnClickListener clickListener = new OnClickListener() {
        public void onClick(View v) {
            // Starts search with an empty, selected initial query, no app data, and global search
            // enabled.
            context.startSearch("", true, null, true);
        }
    };
}
