/*
 * Shows an alert whose title can differ from the builder's params.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

public class StringUtils {
    /**
     * Creates the alert from the builder's params, sets its title, shows it and returns it.
     */
    public static AlertDialog showAlert(AlertDialogBuilder.AlertBuilder builder, String title) {
        AlertDialog dialog = builder.create();
        // The title set here replaces any mTitle taken from the params.
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }
}
