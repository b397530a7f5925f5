/*
 * For the tests only: Robolectric 4.18.1's wallpaper shadow names this class, which the SDK 35
 * android-all jar lacks, so every setWallpaper call would end in NoClassDefFoundError. An empty
 * class of that name is enough for the shadow to load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
