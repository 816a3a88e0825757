/*
 * Switches the wall area between an animated WallBackground surface and a static image inside a
 * horizontal scroller. The scroller is attached once in the constructor; the live surface is added
 * in front of it only while live mode is on. Once live mode is turned off, it stays off for this
 * object, and each later enable call only changes which image is shown.
 */
package eldezo.themes.themefactory_donut_alice;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.IOException;

public class Wall {
	
    private static String tag = "Wall: ";
    private static String log = "Theme";
    
    private Template template;
    
    private ViewGroup view;
    private WallBackground liveBackground;
    private LinearLayout imageBackground;
    private HorizontalScrollView scroller;

	/**
	 * Starts true and is only ever cleared, never set back to true, in this class.
	 */
	public boolean live = true;
	public boolean enabled;

	public Wall(Template template) {
		
		this.template = template;
		
		view = (ViewGroup) template.getLayout().findViewById(R.id.layout_wall);
		
	    liveBackground = (WallBackground) template.getLayoutInflater().inflate(R.layout.wall, null); 
		liveBackground.initialize(template);
		
		scroller = (HorizontalScrollView)  template.getLayoutInflater().inflate(R.layout.wall_scroller, null);   
	    imageBackground = (LinearLayout) scroller.findViewById(R.id.wall_image);
	    
		view.addView(scroller);
	}
	
	
	public void enable(boolean enable) {
		
		// Are we already switched?
		if(enabled != enable || this.live == false) {
			
			if(enable) {
				// Enable live wallpaper
				if(this.live) {	
					enabled = true; 
					// Inserted just before the last child, so it sits beneath whatever view is
					// currently on top.
					view.addView(liveBackground, view.getChildCount()-1);	
					liveBackground.enable();
					return;
				}
		
				// Enable image wallpaper
				try {
					// Also sets the bundled background as the device wallpaper; a failure is only
					// logged, and the image background is still applied.
					template.getThemeFactory().setWallpaper(BitmapFactory.decodeResource(template.getResources(), R.drawable.background_home));
				} catch (IOException e) {
					Log.e(log, tag + e.toString());
				}
				imageBackground.setBackgroundResource(R.drawable.background_home);
				
			} else { // Enable image wallpaper
	
				// Disabling shows the current system wallpaper drawable instead of the bundled
				// image.
				imageBackground.setBackgroundDrawable(template.getContext().getWallpaper());
			}
			
			// Both image paths remove and stop the live surface and then re-sync the scroll
			// position.
			enabled = false;
			this.live = false;
			view.removeView(liveBackground);				
			liveBackground.disable();
			
			if(template.getScreen() != null) {
				template.getScreen().getScroller().scrollWallpaper();
			}
		}
	}	
	
	
	public void setWallpaperOffsets(float xOffset, float yOffset) {
		
		// The live background ignores offsets
		if(!live) {

			// Scroll range is the image width minus the screen width. For example, a 960-wide
			// image on a 320-wide display gives 640, so xOffset 0.5 scrolls to 320.
			int width = imageBackground.getBackground().getIntrinsicWidth() - Template.DISPLAY_WIDTH;		
			scroller.scrollTo((int)(width * xOffset), 0);
			
		}

	}	
	
	
	public View getView() {
		return view;
	}

	
	public WallBackground getBackground() {
		return liveBackground;
	}

}
