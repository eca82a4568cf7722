// Stand-in for the Android 16 class android.app.wallpaper.WallpaperDescription, which the SDK 35
// runtime lacks but Robolectric 4.18.1's ShadowWallpaperManager names in a method signature; without
// it WallpaperManager cannot be used in tests on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
