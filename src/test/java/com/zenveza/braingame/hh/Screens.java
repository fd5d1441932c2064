/*
 * Moves between screens through intents, as the platform would. Every helper works on the
 * Robolectric application, whose queue of started intents all tests share. A screen is reached
 * only by taking the next intent from that queue and building the activity it names.
 */
package com.zenveza.braingame.hh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.loader.AdManager;
import ads.loader.ResetProgressListener;

/**
 * Drives the game's screens as the system does: launch from the manifest, start what a screen asked for.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The level table and the ad list are process-wide and Robolectric keeps them between tests:
     * set them back to a fresh start, through the game's own reset.
     */
    public static void reset() {
        // Null is passed for both the activity and the dialog, so this works only while the
        // listener's reset needs neither of them.
        new ResetProgressListener(null).onClick(null, 0);
        AdManager.destroyAds();
    }

    /** Launches the manifest's launcher activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The intent of the next screen started, or null when none was. */
    public static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each started screen is seen once, and a
        // later call gives the one queued after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that was asked for next, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and lets the main thread run what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
