package activity;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Keeps the application context for code that has none, and starts Fresco for the
 * SimpleDraweeViews.
 */
public class MyAppaction extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    public static Context getContextObject() {
        return context;
    }
}
