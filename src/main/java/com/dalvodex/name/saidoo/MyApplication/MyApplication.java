package com.dalvodex.name.saidoo.MyApplication;

import android.app.Application;
import android.os.Handler;

public class MyApplication extends Application {
    /**
     * Made in onCreate, which runs on the main thread, so runnables posted on it (DrawerFragment's
     * closeDrawer) touch views on that thread.
     */
    public static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }
}
