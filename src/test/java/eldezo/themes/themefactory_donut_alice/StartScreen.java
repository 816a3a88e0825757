package eldezo.themes.themefactory_donut_alice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: `mvn -q test -Dtest=StartScreen` opens the theme on a device with a few launcher apps
 * and writes its window to target/screen.png, over the surface that the live wallpaper draws on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartScreen.WallSurface.class)
public class StartScreen {

	/** The device's stand-in for a SurfaceView's surface: one bitmap of the screen's size. */
	@Implements(SurfaceView.class)
	public static class WallSurface extends ShadowSurfaceView {
		static Bitmap surface = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

		@Implementation
		protected SurfaceHolder getHolder() {
			return new FakeSurfaceHolder() {
				@Override
				public Canvas lockCanvas() {
					return new Canvas(surface);
				}
			};
		}
	}

	@Test
	public void start() throws Exception {
		View window = Home.start().get().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		clearAnimations(window);
		// The window lets the surface below it show through, as the device composes them.
		window.setBackground(null);
		Canvas canvas = new Canvas(screen);
		canvas.drawBitmap(WallSurface.surface, 0, 0, null);
		window.draw(canvas);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void clearAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clearAnimations(((ViewGroup) view).getChildAt(i));
		}
	}
}
