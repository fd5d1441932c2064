/*
 * Stand-in for the ad SDK's settings holder (the SDK can't be had here): its preferences live in
 * the app's own private preferences file.
 */
package c.i.d.i;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenveza.braingame.hh.App;

public class c_2 {

    private static c_2 instance;

    public final SharedPreferences b;

    private c_2(SharedPreferences preferences) {
        this.b = preferences;
    }

    public static synchronized c_2 c() {
        if (instance == null) {
            instance = new c_2(App.instance.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
