/*
 * Resolves the app's launcher activity through the package manager, builds it under Robolectric,
 * drains the main looper, then walks the window's view tree depth-first to print the label of each
 * shown button.
 */
package com.sytevio.groovypenguin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start, with Robolectric as the host: the launcher activity named in the manifest is
 * started as a device would start it, and the screen it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The host's media: every file plays for 10 minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if no launcher activity matches; with several matches, only the first is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<?> activity = Class.forName(info.activityInfo.name);
        // setup() takes the activity through create, start, resume and making it visible;
        // asSubclass throws if the class is not an Activity.
        android.app.Activity started = Robolectric.buildActivity(
                activity.asSubclass(android.app.Activity.class), launcher).setup().get();
        // Runs work posted to the main thread during startup, so the printed tree reflects it.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        System.out.println("Screen: " + started.getClass().getSimpleName());
        print(started.getWindow().getDecorView());
    }

    /**
     * Buttons are leaves here: a hidden Button is skipped entirely, because it is not a ViewGroup.
     */
    private static void print(View view) {
        if (view instanceof Button && view.isShown()) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
