/*
 * Builds widget views from string codes. The constructor loads the allowed codes from a
 * string-array resource of the given Template, and getWidget accepts only codes in that list, maps
 * each to an enum constant and creates the matching view. Codes missing from the list, or mapping
 * to digitalclock or invalid, yield null.
 */
package eldezo.widgets;

import android.view.View;

import eldezo.themes.themefactory_donut_alice.R;
import eldezo.themes.themefactory_donut_alice.Template;

import java.util.Arrays;
import java.util.List;

public class CustomWidgets {
    private static String log = "Theme";
    private static String tag = "Custom Widgets: ";
    private List<String> widgetList;
    private Template template;

    public CustomWidgets(Template template) {
        this.template = template;
        // Arrays.asList returns a fixed-size list, so callers of getList cannot add or remove
        // codes.
        widgetList = Arrays.asList(template.getResources().getStringArray(R.array.custom_widget_codes));
    }

    public View getWidget(String code) {
        View widget = null;
        if (widgetList.contains(code)) {
            // A code in the resource list that matches no constant falls through as invalid and
            // hits no case.
            switch (widgetCodes.getValue(code)) {
                case search:
                    widget = new Search(template.getThemeFactory());
                    break;
                case analogclock:
                    widget = new AnalogClock(template.getContext());
                    break;
            }
        }
        return widget;
    }

    public List<String> getList() {
        return widgetList;
    }

    public enum widgetCodes {
        search, analogclock, digitalclock, invalid;

        /**
         * Matching is exact and case-sensitive: "search" gives search, "Search" gives invalid.
         */
        public static widgetCodes getValue(String name) {
            try {
                return valueOf(name);
            }
            catch (Exception e) {
                return invalid;
            }
        }
    }
}
