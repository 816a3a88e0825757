package android.app.wallpaper;

/** Robolectric's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
