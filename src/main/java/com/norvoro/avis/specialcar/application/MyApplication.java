package com.norvoro.avis.specialcar.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.norvoro.avis.specialcar.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

/**
 * Application singleton: keeps the open screens (so logout can close them all), the foreground
 * flag, the camera picture folder and the shared image loaders.
 */
public class MyApplication extends Application {
    /** true while one of the app's screens is in the foreground */
    public static boolean active;
    /** camera picture folder, ending with a separator */
    public static String DST_FOLDER_NAME;
    public static ImageLoader imageLoader;
    /** driver avatars, drawn round */
    public static ImageLoader imageLoader_round_driver;

    private static MyApplication app;
    private static WeakReference<Context> activeContext;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static MyApplication getApp() {
        return app;
    }

    public static void setActiveContext(Context context) {
        activeContext = new WeakReference<>(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "specialcar");
        }
        DST_FOLDER_NAME = dir.getPath() + File.separator;

        // white while loading (a colour, not a bitmap resource)
        int white = getResources().getColor(R.color.white);
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(this);
        handler.setLoadingImageColor(white);
        imageLoader = ImageLoaderFactory.create(this, handler);

        DefaultImageLoadHandler roundHandler = new DefaultImageLoadHandler(this);
        roundHandler.setLoadingImageColor(white);
        // a corner radius beyond half the picture size rounds it into a circle
        roundHandler.setImageRounded(true, 1000f);
        imageLoader_round_driver = ImageLoaderFactory.create(this, roundHandler);
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every registered screen that is still open.
     */
    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
