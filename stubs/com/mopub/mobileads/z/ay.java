/*
 * Stand-in for the ad SDK's logger (the SDK can't be had here): it writes to the Android log.
 */
package com.mopub.mobileads.z;

import android.util.Log;

public class ay {

    public void b(String message) {
        Log.d("ay", message);
    }

    /** Holds the one logger. */
    public static final class a {
        private static final ay INSTANCE = new ay();

        public static ay a() {
            return INSTANCE;
        }
    }
}
