/*
 * Handles the fullscreen load started by AdManager.loadFullscreenAd: it shows the loaded ad with a
 * null container and records it in AdManager.loadedAds, and its other callbacks do nothing.
 */
package ads.loader;

import com.ads.sdk.core.loader.Ad;
import com.ads.sdk.core.loader.AdListener;

public final class LoadedAdListener implements AdListener {
    @Override
    public void onAdLoaded(Ad ad) {
        ad.show(null);
        AdManager.loadedAds.add(ad);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onError(String message) {
    }
}
