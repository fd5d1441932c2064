/*
 * Stand-in for the ad SDK's loaded ad (the SDK can't be had here): it shows a plain placeholder
 * with the word "Ad" in place of a real ad.
 */
package com.ads.sdk.core.loader;

import android.view.ViewGroup;
import android.widget.TextView;

public class Ad {

    /** The placeholder while it is shown, else null. */
    public TextView view;

    /**
     * Puts the placeholder into the container. A fullscreen ad has no container: nothing is added.
     */
    public void show(ViewGroup container) {
        if (container != null) {
            view = new TextView(container.getContext());
            view.setText("Ad");
            container.addView(view);
        }
    }

    /**
     * Takes the placeholder out of its container again.
     */
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
