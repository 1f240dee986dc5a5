/*
 * Application that stores itself in a static field in attachBaseContext and again in onCreate, so
 * the instance is reachable before onCreate runs.
 */
package xyz.peldanex.video.livewallpaper;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static App instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so code run earlier in startup already sees the
        // instance.
        this.instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
