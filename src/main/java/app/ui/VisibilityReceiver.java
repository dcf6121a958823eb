/*
 * Broadcast receiver that sets the live wallpaper engine's visible flag to true whenever a
 * broadcast it is registered for arrives. It ignores the intent's action and extras.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milazo.autowallpaper.common.LiveWallpaperService;

/*
    * A broadcast receiver that marks the engine as visible
    */
public class VisibilityReceiver extends BroadcastReceiver {

    public final LiveWallpaperService.Engine engine;

    public VisibilityReceiver(LiveWallpaperService.Engine engine, LiveWallpaperService wallpaperService) {
        this.engine = engine;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        engine.visible = true;
    }
}
