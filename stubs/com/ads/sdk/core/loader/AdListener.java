/*
 * Stand-in for the ad SDK's load callback (the SDK can't be had here): only what the game calls.
 */
package com.ads.sdk.core.loader;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onAdClicked();

    void onAdClosed();

    void onError(String message);
}
