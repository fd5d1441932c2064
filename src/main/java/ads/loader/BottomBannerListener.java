/*
 * Handles the bottom banner load: a loaded ad is shown inside the container given at construction
 * and then added to AdManager.loadedAds so destroyAds can release it, while clicks, closes and
 * errors are ignored.
 */
package ads.loader;

import android.view.ViewGroup;

import com.ads.sdk.core.loader.Ad;
import com.ads.sdk.core.loader.AdListener;

public final class BottomBannerListener implements AdListener {
    public final ViewGroup container;

    public BottomBannerListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        ad.show(this.container);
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
