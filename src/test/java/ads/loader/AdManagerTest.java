/*
 * Follows AdManager.loadedAds, the shared list of shown ads, across real screens. Each banner must
 * be the only child of its container, a fullscreen ad holds no view, and destroying a screen must
 * empty both the containers and the list. A second test feeds one string to each of four config
 * functions and reads the results from the builder fields. setUp clears the shared state first,
 * because the counts here assume an empty list.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.sdk.core.config.AdConfig;
import com.ads.sdk.core.loader.Ad;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.Screens;
import com.zenveza.braingame.hh.game.GameActivity;
import com.zenveza.braingame.hh.result.GameResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's side of the ad SDK: where ads land, how they are tracked and released, and the config.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void assertShowsOneAd(ViewGroup container) {
        assertEquals(1, container.getChildCount());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
    }

    /**
     * Goes through the app's own launch call, then builds the activity from the intent that call
     * queued, so the level and the win flag arrive as extras, just as on a device.
     */
    private static ActivityController<GameResultActivity> result(boolean win) {
        GameResultActivity.launch(RuntimeEnvironment.getApplication(), 1, win);
        return Robolectric.buildActivity(GameResultActivity.class, Screens.nextStarted()).setup();
    }

    @Test
    public void bannersLandInTheirContainersAndDestroyOnce() {
        ActivityController<GameActivity> game =
                Robolectric.buildActivity(GameActivity.class).setup();
        ViewGroup bottom = game.get().findViewById(R.id.game_content_container);
        assertShowsOneAd(bottom);
        // The bottom banner, then the fullscreen ad, which has no container.
        assertEquals(2, AdManager.loadedAds.size());
        assertSame(bottom, AdManager.loadedAds.get(0).view.getParent());
        assertNull(AdManager.loadedAds.get(1).view);

        game.destroy();
        assertEquals(0, bottom.getChildCount());
        assertTrue(AdManager.loadedAds.isEmpty());

        ActivityController<GameResultActivity> win = result(true);
        ViewGroup info = win.get().findViewById(R.id.layout_ads_info);
        assertShowsOneAd(info);
        ActivityController<GameResultActivity> loss = result(false);
        ViewGroup scene = loss.get().findViewById(R.id.layout_ads_scene);
        assertShowsOneAd(scene);
        // Each result screen: its top banner and a fullscreen ad.
        assertEquals(4, AdManager.loadedAds.size());

        // An extra ad whose destroy counts its calls. It is released with the rest when the win
        // screen goes. The later destroyAds finds the list already empty, so a count of 1 shows
        // that no ad is destroyed twice.
        int[] destroyed = new int[1];
        AdManager.loadedAds.add(new Ad() {
            @Override
            public void destroy() {
                destroyed[0]++;
            }
        });
        // Destroying only the win screen also empties the loss screen's container: the list is
        // cleared as a whole rather than per screen, so the ads of screens that are still alive go
        // too.
        win.destroy();
        assertEquals(0, info.getChildCount());
        assertEquals(0, scene.getChildCount());
        assertTrue(AdManager.loadedAds.isEmpty());
        AdManager.destroyAds();
        assertEquals(1, destroyed[0]);
    }

    @Test
    public void configFunctionsWriteTheirKeyThroughApp() {
        AdConfig.Builder builder = new AdConfig.Builder();
        // SaveGameFunction hands back the builder itself, while the other three return the string
        // they were given; all four must land in the same builder's fields.
        assertSame(builder, new SaveGameFunction("key").invoke(builder));
        assertEquals("fallback", new ClearGameFunction("fallback").invoke(builder));
        assertEquals("title", new RemoveGameFunction("title").invoke(builder));
        assertEquals("label", new UpdateGameFunction("label").invoke(builder));
        assertEquals("key", builder.key);
        assertEquals("fallback", builder.fallback);
        assertEquals("title", builder.title);
        assertEquals("label", builder.label);
    }
}
