/*
 * Hosts app widgets for the Template and creates a WidgetHostView for each one, so long presses
 * can be detected. initialize must run first: it stores the Template that getInstalled uses,
 * starts listening for widget updates and takes the first snapshot of installed providers.
 * isChanged compares that snapshot with the current provider list by class name and then replaces
 * the snapshot.
 */
package eldezo.themes.themefactory_donut_alice;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WidgetHost extends AppWidgetHost {

    private static String tag = "Widget Host: ";
    private static String log = "Theme";
    
    private Template template;
	
    /**
     * Sticky: isChanged only ever sets it to true, never back to false.
     */
    public boolean changed;
    
	private List<AppWidgetProviderInfo> widgets;
	
	public WidgetHost(Context context, int hostId) {
		super(context, hostId);
	}

	
	public void initialize(Template template) {
		
		this.template = template;

		startListening();
		widgets = getInstalled();
	}
	

	@Override
	protected WidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {		
		WidgetHostView widget = new WidgetHostView(context);
		return widget;
	}

	
	public List<String> getClassNames(List<AppWidgetProviderInfo> widgets) {
    	List<String> classNames = new ArrayList<String>(); 
    	// Yields one provider class name per entry, in list order, duplicates included.
    	for(int i = 0; i < widgets.size(); i++) {
    		classNames.add(widgets.get(i).provider.getClassName());
    	} 
    	return classNames;	
	}

	
	public List<AppWidgetProviderInfo> getInstalled() {
		return template.getAppWidgetManager().getInstalledProviders();
	}
	
	
	public boolean isInstalled(String className) {
    	boolean installed = false;
    	for(int i = 0; i < widgets.size(); i++) {
    		// Matches against the snapshot, not the live list, and ignores case; providers with a
    		// null class name are skipped.
    		if(widgets.get(i).provider.getClassName() != null && widgets.get(i).provider.getClassName().equalsIgnoreCase(className)) {
    			installed = true;
    			break;
    		}
    	}		
		return installed;
	}
	

	public boolean isChanged() {
		
		List<String> before = getClassNames(widgets);
		List<String> after = getClassNames(getInstalled());
		
		// Equal sizes count as unchanged only if every earlier name is still present; any size
		// difference counts as a change.
		if(before.size() == after.size()) {
			for(int i = 0; i < before.size(); i++) {
				if(!after.contains(before.get(i))) {
					changed = true;
					break;
				}  			
			}
		} else {
			changed = true;
		}
		
		// The snapshot is refreshed even when nothing changed, so the next call compares against
		// this moment.
		widgets = getInstalled();
		
		Log.v(log, tag + changed);
		
		return changed;		
	}

}
