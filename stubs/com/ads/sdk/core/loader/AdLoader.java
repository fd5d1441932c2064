/*
 * Stand-in for the ad SDK's loader (the SDK can't be had here): every load succeeds at once with a
 * placeholder ad.
 */
package com.ads.sdk.core.loader;

import android.content.Context;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load(Context context, String unitId, AdListener listener) {
        listener.onAdLoaded(new Ad());
    }
}
