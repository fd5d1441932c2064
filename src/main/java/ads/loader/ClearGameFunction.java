/*
 * A Kotlin one-argument function that casts its argument to AdConfig.Builder, passes it with the
 * stored key to App.echoFallback, and returns the key rather than the builder; any other argument
 * type throws ClassCastException.
 */
package ads.loader;

import com.ads.sdk.core.config.AdConfig;
import com.zenveza.braingame.hh.App;

import kotlin.jvm.functions.Function1;

public final class ClearGameFunction implements Function1 {
    private final String key;

    public ClearGameFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg) {
        AdConfig.Builder builder = (AdConfig.Builder) arg;
        App.echoFallback(this.key, builder);
        return this.key;
    }
}
