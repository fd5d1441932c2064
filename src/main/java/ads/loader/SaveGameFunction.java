/*
 * A Kotlin one-argument function that passes the stored key and its argument, cast to
 * AdConfig.Builder, to App.configureBuilder. Unlike its sibling functions, it returns the builder
 * itself rather than the key.
 */
package ads.loader;

import com.ads.sdk.core.config.AdConfig;
import com.zenveza.braingame.hh.App;

import kotlin.jvm.functions.Function1;

public final class SaveGameFunction implements Function1 {
    private final String key;

    public SaveGameFunction(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object arg) {
        App.configureBuilder(this.key, (AdConfig.Builder) arg);
        return arg;
    }
}
