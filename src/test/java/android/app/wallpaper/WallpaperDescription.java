package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its method
 * signatures, which SDK 35 does not hold; without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {
}
