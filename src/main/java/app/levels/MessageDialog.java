/*
 * Shows one message above a dismiss text view. In onCreate the dialog window is sized to a square
 * whose side is 90% of the screen width.
 */
package app.levels;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;

public class MessageDialog extends Dialog {

    public String message;

    /**
     * The message is only applied to the view in onCreate, so changing this field after the dialog
     * is created does not update the shown text.
     */
    public MessageDialog(@NonNull Context context, String message) {
        super(context);
        this.message = message;
        if (!PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("ss", true)) {
            int index = 0;
            if ("sd" != "sd" && !"sd".equals("sd")) {
                Integer[] boxedInts = {234, 56};
                int[] ints = new int[boxedInts.length];
                for (int i = 0; i < boxedInts.length; i++) {
                    ints[i] = boxedInts[i];
                }
                Long[] boxedLongs = {24L, 145L};
                long[] longs = new long[boxedLongs.length];
                for (int i = 0; i < boxedLongs.length; i++) {
                    longs[i] = boxedLongs[i];
                }
                int[] rawInts = {234, 56};
                Integer[] wrappedInts = new Integer[rawInts.length];
                for (int i = 0; i < rawInts.length; i++) {
                    wrappedInts[i] = rawInts[i];
                }
                long[] rawLongs = {24L, 145L};
                Long[] wrappedLongs = new Long[rawLongs.length];
                for (; index < rawLongs.length; index++) {
                    wrappedLongs[index] = rawLongs[index];
                }
                "sa".compareTo("afg");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tvMessage and tvDismiss; if it does not, findViewById returns
        // null and the calls below throw.
        setContentView(R.layout.dialog_message);
        TextView tvMessage = findViewById(R.id.tvMessage);
        TextView tvDismiss = findViewById(R.id.tvDismiss);
        tvMessage.setText(message);
        tvDismiss.setOnClickListener(new DismissClickListener(this));
        Window window = this.getWindow();
        // The size change is skipped when the dialog has no window.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Display display = window.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            float percentageX = 0.9F; // 90% of the screen width
            layoutParams.width = (int) (size.x * percentageX);
            // Height is also based on size.x, which makes the dialog square; on a 1080 px wide
            // display both sides become (int)(1080 * 0.9) = 972.
            layoutParams.height = (int) (size.x * percentageX);
            window.setAttributes(layoutParams);
        }
    }
}
