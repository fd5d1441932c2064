/*
 * Starts ad loads for a fullscreen slot, a top banner and a bottom banner, each with a listener
 * that shows the ad when it arrives and appends it to the shared static loadedAds list. The
 * fullscreen ad and the bottom banner go through AdLoader with a fixed slot id. The top banner is
 * requested through a different singleton accessor, with a TopBannerListener built around the
 * caller's container. destroyAds later destroys every recorded ad and empties the list, so any ad
 * loaded before that call is released there.
 */
package ads.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ads.sdk.core.loader.Ad;
import com.ads.sdk.core.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Every listener in this package appends to this list from its onAdLoaded, and destroyAds is
     * the only code here that empties it.
     */
    public static List<Ad> loadedAds = new ArrayList<>();

    /**
     * The slot id is fixed, and LoadedAdListener shows the result with no container.
     */
    public static void loadFullscreenAd(Activity activity) {
        AdLoader.load(activity, "710001", new LoadedAdListener());
    }

    public static void showTopBanner(@NonNull Context context, ViewGroup container) {
        // The listener keeps the container so that an ad loaded later is shown inside it and
        // recorded in loadedAds.
        TopBannerListener adListener = new TopBannerListener(container);
        char[] keyChars = new char[6];
        keyChars[0] = (char) 246;
        keyChars[1] = (char) 140;
        char thirdKeyChar = keyChars[2] = (char) 156;
        keyChars[3] = (char) 184;
        keyChars[4] = (char) 247;
        char lastKeyChar = keyChars[5] = (char) 150;
        String.valueOf(new char[]{(char) (-keyChars[0] + 361), (char) (keyChars[1] ^ 0xe0), (char) (-keyChars[2] + 267),
                (char) (21344 / keyChars[3]), (char) (keyChars[4] ^ 0xbe), (char) (15000 / keyChars[5])});
        char[] nameChars = {(char) 218, (char) 231, (char) 227, (char) 141, (char) 153, (char) 161, (char) 254, lastKeyChar,
                (char) 255, (char) 191, (char) 235, thirdKeyChar, (char) 225, (char) 229};
        String.valueOf(new char[]{(char) (nameChars[0] ^ 0xbb), (char) (23100 / nameChars[1]), (char) (-nameChars[2] + 303),
                (char) (15651 / nameChars[3]), (char) (14841 / nameChars[4]), (char) (nameChars[5] ^ 0xc5), (char) (nameChars[6] ^ 0xb2),
                (char) (-nameChars[7] + 255), (char) (nameChars[8] ^ 0x8c), (char) (nameChars[9] ^ 0xcb), (char) (-nameChars[10] + 336),
                (char) (-nameChars[11] + 266), (char) (-nameChars[12] + 326), (char) (26106 / nameChars[13])});
        com.mopub.mobileads.z.d_2.a.a().a(context, "720001", adListener);
        com.mopub.mobileads.z.d_2.a.a().a(2131427392);
        com.mopub.mobileads.z.d_2.a.a().a(context);
    }

    /**
     * Unlike the top banner, this goes through AdLoader. BottomBannerListener places the loaded ad
     * in the container it was given.
     */
    public static void showBottomBanner(Context context, ViewGroup container) {
        AdLoader.load(context, "730001", new BottomBannerListener(container));
    }

    /**
     * Destroys ads in the order they loaded, then clears the list, so a second call does nothing
     * and no ad is destroyed twice. An ad whose load finishes after this call is added afterwards
     * and stays until the next call.
     */
    public static void destroyAds() {
        for (Ad ad : loadedAds) {
            ad.destroy();
        }
        loadedAds.clear();
    }

}
