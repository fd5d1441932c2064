/*
 * Decides how a back press is handled, based on the back_button_state string stored in
 * preferences, with "2" as the default. A stored 0 or 1 returns false. Any other number sends
 * "back" to the IronSourceWebView taken from f.a(activity) and returns true, or returns false if
 * that step throws.
 */
package c.i.d.f;

import android.app.Activity;

import c.i.d.b.f;
import c.i.d.e.e;
import c.i.d.i.c_2;

import com.ironsource.sdk.controller.IronSourceWebView;

public class a_2 {

    public static a_2 a;

    public boolean a(Activity activity) {
        // Integer.parseInt throws NumberFormatException for a non-numeric stored value, and this
        // call sits outside the try below, so the exception reaches the caller.
        int stateValue = Integer.parseInt(c_2.c().b.getString("back_button_state", "2"));
        // Any number other than 0 or 1 gives Controller, the same as the default 2.
        e state = stateValue == 0 ? e.None : stateValue == 1 ? e.Device : e.Controller;
        switch (state) {
            case None:
                return false;
            case Device:
                return false;
            case Controller:
                // A null web view still returns true without sending anything. An exception while
                // getting or messaging the view prints its trace and falls through to return
                // false.
                try {
                    IronSourceWebView webView = f.a(activity).f;
                    if (webView != null) {
                        webView.k("back");
                    }
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
        return false;
    }

}
