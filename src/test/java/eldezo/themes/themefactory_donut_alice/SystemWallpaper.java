package eldezo.themes.themefactory_donut_alice;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service, for every test: it keeps the bitmap last set and
 * gives it back. Robolectric 4.18.1's own ShadowWallpaperManager names a class that its SDK 35 jar
 * lacks (android.app.wallpaper.WallpaperDescription), and holds no system wallpaper.
 */
@Implements(WallpaperManager.class)
public class SystemWallpaper {
	static Bitmap system;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		system = bitmap;
	}

	@Implementation
	protected Drawable getDrawable() {
		return new BitmapDrawable(system);
	}

	@Resetter
	public static void reset() {
		system = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
	}
}
