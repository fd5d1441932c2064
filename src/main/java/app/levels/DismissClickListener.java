/*
 * Dismisses the MessageDialog it was built with; MessageDialog attaches one of these to its
 * dismiss text view in onCreate.
 */
package app.levels;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
