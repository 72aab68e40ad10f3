/*
 * A button listener that closes both the alert and the activity behind it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of an alert that closes its screen: dismisses the dialog and finishes the activity.
 */
public class AlertOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AlertOkListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same action runs whichever button it is set on, since which is never read.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
