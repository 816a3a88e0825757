/*
 * Builds the launcher's parts around the ThemeFactory activity and gives each of them access to
 * its services and to one another. The constructor records display size and font, creates
 * applications, widget host, wall and drag layer, and posts APPLICATIONS_INITIALIZE. Dock, screen
 * and drawer are created on demand by their set methods, each posting a message that
 * processHandlerMessage later handles to attach the view. setScreen also creates Shortcuts and
 * TemplateSettings, so getShortcuts and getTemplateSettings return null until the screen exists.
 * start computes the refresh flag that refresh then reads, and setDialogResult routes picker
 * results into Shortcuts.
 */
package eldezo.themes.themefactory_donut_alice;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import eldezo.widgets.CustomWidgets;

import java.util.List;

public class Template {

	private static String log = "Theme";
	private static String tag = "Template: ";
	
	/**
	 * Message codes posted to the activity's handler and dispatched by processHandlerMessage.
	 */
	public static final int APPLICATIONS_INITIALIZE = 1;
	public static final int TEMPLATE_SET_DOCK = 2;
	public static final int TEMPLATE_SET_SCREEN = 3;
	public static final int TEMPLATE_SET_DRAWER = 4;
	
	/**
	 * Request codes for startActivityForResult; setDialogResult switches on them.
	 */
	public static final int ACTIVITY_CHOOSE_SHORTCUT = 1;
	public static final int ACTIVITY_CHOOSE_WIDGET = 2;
	public static final int ACTIVITY_ADD_APPLICATION = 3;
	public static final int ACTIVITY_ADD_SHORTCUT = 4;
	public static final int ACTIVITY_ADD_WIDGET = 5;
	public static final int ACTIVITY_CHOOSE_WALLPAPER = 6;	
	
	/**
	 * Static so other classes can read them without a Template reference; each new Template
	 * overwrites them.
	 */
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HEIGHT;
	public static Typeface THEME_FONT;
	
	private static final int WIDGETHOST_ID = 1024;
	
	/**
	 * Values of the type_font_case integer resource read by getTypeCase.
	 */
	private final static  int TYPE_CASE_LOW = 1;
	private final static int TYPE_CASE_UP = 2;
	
	private Applications applications;
	private CustomWidgets customWidgets;
	private Dock dock;
	private DragLayer drag;
	private Drawer drawer;
	private Screen screen;
	private Wall wall;
	private ThemeFactory themeFactory;
	private Shortcuts shortcuts;
	private TemplateSettings settings;	
	private WidgetHost widgetHost;
	
	/**
	 * Set by start and read by refresh; true when widgets or applications changed.
	 */
	public boolean refresh;

	public Template(ThemeFactory themeFactory) {

		this.themeFactory = themeFactory;
		setTemplate();
	}
	
	private void setTemplate() {

		DISPLAY_WIDTH = themeFactory.getWindowManager().getDefaultDisplay().getWidth();
		DISPLAY_HEIGHT = themeFactory.getWindowManager().getDefaultDisplay().getHeight();
		// Needs theme_font.TTF in the assets and derives its italic style.
		THEME_FONT = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "theme_font.TTF"), Typeface.ITALIC);
		
		applications = new Applications(this);
		// Initialization runs later, when the handler delivers the message, not inside this
		// constructor.
		getHandler().sendEmptyMessage(APPLICATIONS_INITIALIZE);
		
		widgetHost = new WidgetHost(getContext(), WIDGETHOST_ID);
		widgetHost.initialize(this);
		
		wall = new Wall(this);
		
		// The drag layer is looked up in the activity's layout, so that layout must already be
		// set.
		drag = (DragLayer) getLayout().findViewById(R.id.layout_drag_layer);
		drag.initialize(this);
	}
	
	public void setDock () {
		
		// Later calls do nothing once the dock exists; attaching waits for TEMPLATE_SET_DOCK.
		if (dock == null) {
		
			dock = (Dock) getLayoutInflater().inflate(R.layout.dock, null); 
			dock.setHome(this);
			
			getHandler().sendEmptyMessage(TEMPLATE_SET_DOCK);
		}	
	}
	
	public void setScreen () {
		
		if (screen == null) {
			
			screen = new Screen(this);
			getHandler().sendEmptyMessage(TEMPLATE_SET_SCREEN);
			
			// Shortcuts must exist before TemplateSettings, whose constructor starts the query
			// that restores items into it.
			shortcuts = new Shortcuts(this);
			settings = new TemplateSettings(this);
		}		
	}
	
	public void setDrawer () {
		
		if (drawer == null) {
			
			drawer = (Drawer) getLayout().findViewById(R.id.layout_drawer);		
			drawer.initialize(this);
			
			getHandler().sendEmptyMessage(TEMPLATE_SET_DRAWER);
		}
	}
	
	public void start() {

		refresh = false;
		
		// The flag is reset on each call, then set if widgets or applications report a change.
		if (widgetHost != null && widgetHost.isChanged()) refresh = true;
		
		if (applications != null && applications.isChanged()) {
			
			refresh = true;
			// When applications changed, reinitialization is posted and the drawer is not
			// refreshed here.
			getHandler().sendEmptyMessage(Template.APPLICATIONS_INITIALIZE);
		}
		else if (drawer != null) drawer.refresh();
	}
	
	public void refresh() {
			
		if (refresh) {
			
			// Shortcut checks run only when start found a change; the drawer is refreshed on every
			// call.
			if (shortcuts != null) shortcuts.refresh();
		}
		
		if (drawer != null) drawer.refresh();	
	}
	
	public void restart() {
		
		// Rebuilds the activity state in place, passing its original intent extras back in.
		themeFactory.onDestroy();
		themeFactory.onCreate(themeFactory.getIntent().getExtras());
	}

	public void resume() {
		
		if (screen != null) screen.getScroller().showCurrent();
		
		// The live background is resumed and paused with the activity, and only while the wall is
		// enabled and live.
		if (wall != null && wall.enabled && wall.live) wall.getBackground().enable();
	}

	public void pause() {
		
		if (wall != null && wall.enabled && wall.live) wall.getBackground().disable();
	}

	public void save() {
		
		if (settings != null) settings.saveSettings();
	}

	public void processHandlerMessage(int action) {
		
		switch (action) {
		
			case TEMPLATE_SET_DOCK : 
				
				// Each case expects the matching set method to have created the object before
				// posting its code.
				dock.attachView();
				break;
				
			case TEMPLATE_SET_SCREEN :
				
				screen.attachView();
				break;
				
			case TEMPLATE_SET_DRAWER : 
				
				drawer.attachView();
				break;
				
			case APPLICATIONS_INITIALIZE :
				
				getApplications().initialize();
				break;
		}
	}
	
	/**
	 * A wallpaper result needs no data. Other successful results need data. A cancelled widget
	 * pick or configuration, or one whose widget has no provider info, releases the allocated
	 * widget id.
	 */
	public void setDialogResult(int code, int resultCode, Intent data) {
		
		// Only an OK wallpaper result acts, calling wall.enable(false) whether or not data is
		// present.
		if (code == ACTIVITY_CHOOSE_WALLPAPER) {
			
			if (resultCode == Activity.RESULT_OK) {
				
				wall.enable(false);
			}
		}
		else if (resultCode == Activity.RESULT_OK) {
			
			if (data != null) {
				
				switch (code) {
				
					case ACTIVITY_CHOOSE_SHORTCUT : 				
						
						// A NullPointerException on this path drops the pick without further
						// action.
						try { shortcuts.chooseShortcut(data); } 
						catch (NullPointerException nullPointer) {}
						
						break;
						
					case ACTIVITY_CHOOSE_WIDGET :					
						
						try { shortcuts.chooseWidget(data); }
						catch (NullPointerException nullPointer) { shortcuts.cancelWidget(data); }
						
						break;
						
					case ACTIVITY_ADD_APPLICATION : 					
						
						try { shortcuts.addApplication(data); } 
						catch (NullPointerException nullPointer) {}
						
						break;
						
					case ACTIVITY_ADD_SHORTCUT :
						
						try { shortcuts.addShortcut(data); }
						catch (NullPointerException nullPointer) {}
						
						break;
						
					case ACTIVITY_ADD_WIDGET : 					
						
						try { shortcuts.addWidget(data); } 
						catch (NullPointerException nullPointer) { shortcuts.cancelWidget(data); }
						
						break;
				}
			}
		}
		else if (code == ACTIVITY_CHOOSE_WIDGET || code == ACTIVITY_ADD_WIDGET) {
		
			if (data != null) shortcuts.cancelWidget(data);
		}
	}
	
	public String getTypeCase(String typeCase) {
		
		String type = typeCase;
		
		// Example: with type_font_case 2, "Phone" becomes "PHONE"; values other than 1 and 2 leave
		// the text unchanged.
		switch (getResources().getInteger(R.integer.type_font_case)) {
		
			case TYPE_CASE_LOW : type = type.toLowerCase(); break;		
			case TYPE_CASE_UP : type = type.toUpperCase(); break;
		}
			
		return type;
	}
	
	public void browseThemes() {
		
		String url = "http://themes.example/";
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Opens the address in whichever app handles ACTION_VIEW for it.
        themeFactory.startActivity(intent);
	}
	
	public Application getApplication() {
		
		return themeFactory.getApplication();
	}
	
	public Applications getApplications() {
		
		return applications;
	}
		
	public AppWidgetManager getAppWidgetManager() {
		
		return AppWidgetManager.getInstance(getContext());
	}
	
	public CustomWidgets getCustomWidgets() {
		
		// Created on first request and reused afterwards.
		if (customWidgets == null) customWidgets = new CustomWidgets(this);
		
		return customWidgets;
	}
	
	public Context getContext() {
		
		return themeFactory.getApplicationContext();
	}
	
	public Dock getDock() {
		
		return dock;		
	}
	
	public DragLayer getDragLayer() {
		
		return drag;
	}

	public Drawer getDrawer() {

		// The first call creates the drawer, so this getter also posts its deferred attach.
		setDrawer();
		return drawer;
	}

	public Handler getHandler() {
		
		return themeFactory.handler;
	}
	
	public LayoutInflater getLayoutInflater() {
		
		return themeFactory.getLayoutInflater();
	}
	
	public List<AppWidgetProviderInfo> getInstalledWidgets() {
		
		return getAppWidgetManager().getInstalledProviders();
	}
	
	public PackageManager getPackageManager() {
		
		return themeFactory.getPackageManager();
	}
	
	public Resources getResources() {
		
		return themeFactory.getResources();
	}
	
	public Screen getScreen() {
		
		// Creating the screen here also creates Shortcuts and TemplateSettings.
		if (screen == null) setScreen();
		
		return screen;		
	}

	public Shortcuts getShortcuts() {
		
		return shortcuts;
	}
	
	public String getPackageName() {
		
		return themeFactory.getPackageName();
	}

	public TemplateSettings getTemplateSettings() {
	
		return settings;
	}
	
	public ThemeFactory getThemeFactory() {
		
		return themeFactory;
	}
	
	public ViewGroup getLayout() {
		
		return themeFactory.layout;
	}
	
	public Wall getWall() {
		
		return wall;
	}
	
	public WidgetHost getWidgetHost() {
		
		return widgetHost;
	}
	
	public WindowManager getWindowManager() {
		
		return themeFactory.getWindowManager();
	}
	
	/**
	 * Returning true consumes every key event, so a view given this listener ignores keys.
	 */
	public View.OnKeyListener noKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			
			return true;
		}	
	};
	
	/**
	 * Returning true consumes every touch event, so a view given this listener ignores touches.
	 */
	public View.OnTouchListener noTouch = new View.OnTouchListener() {
		
		public boolean onTouch(View v, MotionEvent event) {
			
			return true;
		}	
	};
}
