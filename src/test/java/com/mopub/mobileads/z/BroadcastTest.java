/*
 * Registers one local receiver for two actions, runs aa$f twice, then checks what arrived: three
 * intents in the order of their actions, each addressed to this app's package, carrying the given
 * extras, or none at all when null was passed.
 */
package com.mopub.mobileads.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's broadcast: one local intent per action, for this app only, with the extras attached.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @Test
    public void eachActionIsBroadcastLocallyWithTheExtras() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("sdk.first");
        filter.addAction("sdk.second");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);

        Intent extras = new Intent().putExtra("placement", "top");
        new aa$f(context, new String[]{"sdk.first", "sdk.second"}, extras).run();
        new aa$f(context, new String[]{"sdk.first"}, null).run();
        // LocalBroadcastManager hands broadcasts to its receivers from the main looper, so nothing
        // is received until the looper is idled here.
        ShadowLooper.idleMainLooper();

        // The first run sends two actions and the second run sends one, which makes three intents
        // in all.
        assertEquals(3, received.size());
        assertEquals("sdk.first", received.get(0).getAction());
        assertEquals("sdk.second", received.get(1).getAction());
        for (int i = 0; i < 2; i++) {
            assertEquals(context.getPackageName(), received.get(i).getPackage());
            assertEquals("top", received.get(i).getStringExtra("placement"));
        }
        assertEquals(context.getPackageName(), received.get(2).getPackage());
        assertNull(received.get(2).getExtras());
    }
}
