/*
 * A plain holder of an alert's title, message, cancelable flag and positive button, which
 * AlertDialogBuilder.AlertBuilder reads in create.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * What an alert shows, filled in by its caller. appcompat's AlertController is not public, so the
 * alert builder keeps its own.
 */
public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        /**
         * Alerts can be dismissed with back unless a caller clears this.
         */
        public boolean mCancelable = true;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
    }
}
