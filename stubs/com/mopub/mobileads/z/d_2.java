/*
 * Stand-in for the ad SDK's banner loader (the SDK can't be had here): it loads through the
 * stand-in AdLoader and hands the ad to the registered listener.
 */
package com.mopub.mobileads.z;

import android.content.Context;

import com.ads.sdk.core.loader.AdListener;
import com.ads.sdk.core.loader.AdLoader;

public class d_2 {

    public String unitId;
    public AdListener listener;
    public int layoutId;

    /** Registers the listener for the next load. */
    public void a(Context context, String unitId, AdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    /** Keeps the number the caller passes. */
    public void a(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Loads a banner for the registered listener. */
    public void a(Context context) {
        AdLoader.load(context, unitId, listener);
    }

    /** Holds the one loader. */
    public static final class a {
        private static final d_2 INSTANCE = new d_2();

        public static d_2 a() {
            return INSTANCE;
        }
    }
}
