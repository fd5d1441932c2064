/*
 * Stand-in for the ad SDK's configuration (the SDK can't be had here): the builder holds what the
 * app writes into it.
 */
package com.ads.sdk.core.config;

public class AdConfig {

    public static class Builder {
        public String key;
        public String fallback;
        public String title;
        public String label;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setFallback(String fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
