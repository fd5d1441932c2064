/*
 * Stand-in for the ad SDK's per-activity controller (the SDK can't be had here): it only holds the
 * activity's web view, which stays null until the SDK sets one.
 */
package c.i.d.b;

import android.app.Activity;

import com.ironsource.sdk.controller.IronSourceWebView;

import java.util.Map;
import java.util.WeakHashMap;

public class f {

    private static final Map<Activity, f> controllers = new WeakHashMap<>();

    public IronSourceWebView f;

    public static synchronized f a(Activity activity) {
        f controller = controllers.get(activity);
        if (controller == null) {
            controller = new f();
            controllers.put(activity, controller);
        }
        return controller;
    }
}
