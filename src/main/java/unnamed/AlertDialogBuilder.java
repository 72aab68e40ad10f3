/*
 * Wraps a context and an AlertParams, so a caller fills the params field by field and then calls
 * create, as StringUtils.showAlert does.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder {

    /**
     * Collects the alert in public params, then creates appcompat's AlertDialog from them.
     */
    public static class AlertBuilder {
        public final Context context;
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            // Each call builds a new dialog from the params as they stand now, so later changes to
            // params affect only later dialogs; nothing is shown here.
            return new AlertDialog.Builder(context)
                    .setTitle(params.mTitle)
                    .setMessage(params.mMessage)
                    .setCancelable(params.mCancelable)
                    .setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener)
                    .create();
        }
    }
}
