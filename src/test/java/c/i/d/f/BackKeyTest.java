/*
 * Gives one activity a web view through the per-activity holder f.a, writes back_button_state into
 * the preferences held by c_2, and calls a_2's a for each value. The assertions expect false and
 * no web view command for 0 and 1. They expect true and one back command each for a missing value,
 * 2 and 7, three in all. They also expect true and no new command for an activity that never had a
 * web view.
 */
package c.i.d.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import c.i.d.b.f;
import c.i.d.i.c_2;

import com.ironsource.sdk.controller.IronSourceWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The SDK's back key: the stored state decides whether the web view gets "back".
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void backButtonStateDecidesWhoTakesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IronSourceWebView webView = new IronSourceWebView(activity);
        // f.a keeps one holder per activity in a weak map, so the second activity below gets a
        // fresh holder whose web view is still null.
        f.a(activity).f = webView;
        SharedPreferences settings = c_2.c().b;
        a_2 backKey = new a_2();

        for (String state : new String[]{"0", "1"}) {
            settings.edit().putString("back_button_state", state).commit();
            assertFalse(state, backKey.a(activity));
        }
        assertTrue(webView.commands.isEmpty());

        settings.edit().remove("back_button_state").commit();
        assertTrue(backKey.a(activity));
        for (String state : new String[]{"2", "7"}) {
            settings.edit().putString("back_button_state", state).commit();
            assertTrue(state, backKey.a(activity));
        }
        assertEquals(Arrays.asList("back", "back", "back"), webView.commands);

        Activity withoutWebView = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(backKey.a(withoutWebView));
        assertEquals(Collections.nCopies(3, "back"), webView.commands);
    }
}
