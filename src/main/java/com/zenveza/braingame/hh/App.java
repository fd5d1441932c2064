/*
 * Publishes the running Application through a static field and holds static helpers: a quiet close
 * for any Closeable, and four one-line writers that each pass their string to one setter of an ad
 * config builder (key, fallback, title or label), changing that builder in place and returning
 * nothing.
 */
package com.zenveza.braingame.hh;

import android.app.Application;

import com.ads.sdk.core.config.AdConfig;

import java.io.Closeable;
import java.io.IOException;

public class App extends Application {

    /**
     * The running application, set in onCreate. Preferences and assets are read through it.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field stays null until the system runs onCreate, and every reader that calls through
        // it depends on this having happened first.
        instance = this;
    }

    /**
     * Closes the stream if there is one. A failed close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is caught; an unchecked exception thrown by close still reaches
                // the caller.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void configureBuilder(String key, AdConfig.Builder builder) {
        builder.setKey(key);
    }

    public static void echoFallback(String key, AdConfig.Builder builder) {
        builder.setFallback(key);
    }

    public static void echoTitle(String key, AdConfig.Builder builder) {
        builder.setTitle(key);
    }

    public static void echoLabel(String key, AdConfig.Builder builder) {
        builder.setLabel(key);
    }
}
