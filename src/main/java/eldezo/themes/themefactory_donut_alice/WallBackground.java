/*
 * Draws the bundled background onto a SurfaceView about ten times a second, slowly rotating its
 * hue back and forth. enable starts the loop by drawing one frame. Each frame reposts itself on a
 * Handler after 100 ms while visible is true. disable, or destruction of the surface, removes the
 * pending frame.
 */
package eldezo.themes.themefactory_donut_alice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WallBackground extends SurfaceView implements SurfaceHolder.Callback {
	
    private static String tag = "Wall Background: ";
    private static String log = "Theme";
    
	private Bitmap background;
	private Bitmap clock;
	private boolean visible;
	private Template template;
	private float  xOffset = 0.0f;
	private float  yOffset = 0.0f;
	
    private final Paint  paint     = new Paint();
    private final Handler handler  = new Handler();
    private final Runnable drawWall = new Runnable() {
        public void run() { drawFrame(); }
    };	
	
	public WallBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(Template template) {

		this.template = template;
		// Both bitmaps are decoded here, so initialize must run before enable or any drawFrame
		// call.
		background = BitmapFactory.decodeResource(getResources(), R.drawable.background_home);
		
		clock = BitmapFactory.decodeResource(getResources(), R.drawable.widget_clock_dial);		
	}
	/**
	 * Hue state carried from frame to frame.
	 */
	ColorMatrix matrix = new ColorMatrix();
	float adjustment;
	int direction = 1;
	
	void drawFrame() {

		SurfaceHolder holder = getHolder();
		Canvas c = null;
		try {
			c = holder.lockCanvas();
			if (c != null) {
  
				// A zero offset is treated as unset. The image is shifted left by half the display
				// width, so a 320-wide display draws it at x = -160.
				if(xOffset == 0) {
					xOffset = Template.DISPLAY_WIDTH * -0.5f;
				}
				
				if(yOffset == 0 && c.getHeight() > 1) {
					// Equals canvas height minus display height. For example, a 430-high canvas on
					// a 480-high display gives -50, moving the image up by the difference.
					yOffset = (Template.DISPLAY_HEIGHT - c.getHeight()) * -1;
				}
				
				// Swing the hue angle back and forth
				adjustment += 0.5f * direction;
				// Stepping by 0.5, the angle rises to 360, then sits there for one frame as it
				// overshoots to 360.5 and steps back. It then falls to 1 and turns the same way,
				// so it always stays within 1 to 360.
				if(adjustment > 360) { 
					direction = -1; 
					adjustment += 0.5f * direction;
				}
				if(adjustment < 1) { 
					direction = 1; 
					adjustment += 0.5f * direction;
				}				
				
			    // The adjustment for hue
			    float adj = adjustment/180.0f*(float)Math.PI;     // rotate n degrees
			    float cosAdj = (float)Math.cos(adj);
			    float sinAdj = (float)Math.sin(adj);
			    // These luminance weights build a standard hue-rotation matrix. The first three
			    // rows mix R, G and B, alpha passes through unchanged, and all offsets stay zero.
			    float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
			    
				float[] newMat = new float[] {
			          lumR + cosAdj * (1-lumR) + sinAdj * (-lumR),
			          lumG + cosAdj * (-lumG) + sinAdj * (-lumG),
			          lumB + cosAdj * (-lumB) + sinAdj * (1-lumB),             
			          0, 0,
			          lumR + cosAdj * (-lumR) + sinAdj * (0.143f),
			          lumG + cosAdj * (1-lumG) + sinAdj * (0.14f),
			          lumB + cosAdj * (-lumB) + sinAdj * (-0.283f),
			          0, 0,
			          lumR + cosAdj * (-lumR) + sinAdj * (-(1-lumR)),
			          lumG + cosAdj * (-lumG) + sinAdj * (lumG),
			          lumB + cosAdj * (1-lumB) + sinAdj * (lumB),                  
			          0, 0,         
			          0, 0, 0, 1, 0,
			          0, 0, 0, 0, 1};    
				
				paint.setColorFilter(new ColorMatrixColorFilter(newMat));
				
				c.drawBitmap(background, xOffset, yOffset, paint);

			}
		} finally {
			// Posts the frame only if a canvas was obtained; lockCanvas gives null while the
			// surface is not ready, and that frame is skipped but still rescheduled.
			if (c != null) holder.unlockCanvasAndPost(c);
		}

		// Removing before reposting keeps at most one pending frame, even when enable calls
		// drawFrame while a frame is already queued.
		handler.removeCallbacks(drawWall);
		
		if (visible) {
			handler.postDelayed(drawWall, 100);
		}
	}

	
    public void enable() {
        visible = true;
        drawFrame();
    }

    public void disable() {
        visible = false;
        handler.removeCallbacks(drawWall);
    }	
	
    public void surfaceCreated(SurfaceHolder holder) { }

    public void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacks(drawWall);
    }
    
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }	
	
}
