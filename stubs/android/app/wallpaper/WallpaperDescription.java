// Stand-in for the host: an empty Android 16 class that Robolectric 4.18.1 names and SDK 35 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
