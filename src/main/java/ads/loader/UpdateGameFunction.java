/*
 * A Kotlin one-argument function that casts its argument to AdConfig.Builder, passes it with the
 * stored key to App.echoLabel, and returns the key rather than the builder; any other argument
 * type throws ClassCastException.
 */
package ads.loader;

import com.ads.sdk.core.config.AdConfig;
import com.zenveza.braingame.hh.App;

import kotlin.jvm.functions.Function1;

public final class UpdateGameFunction implements Function1 {
    private final String key;

    public UpdateGameFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg) {
        AdConfig.Builder builder = (AdConfig.Builder) arg;
        App.echoLabel(this.key, builder);
        return this.key;
    }
}
