/*
 * A dialog button handler that keeps the MainActivity it was built with and, for any button, calls
 * MainActivity.callBackPressedSuper on it.
 */
package ads.loader;

import android.content.DialogInterface;

import com.zenveza.braingame.hh.MainActivity;

public class RestartGameListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RestartGameListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.callBackPressedSuper(activity);
    }

}
