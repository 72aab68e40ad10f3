/*
 * The shared base of the screens' error listeners; each subclass only picks the context and the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a screen's request: dismisses the screen's progress dialog, where it has one,
 * and asks the user to try again.
 */
public class TryAgainListener implements Response.ErrorListener {
    public final Context context;
    public final Dialog dialog;

    public TryAgainListener(Context context, Dialog dialog) {
        this.context = context;
        // dialog may be null for screens that show none.
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The kind of error is not inspected, so time-outs, server errors and parse errors all
        // show the same toast.
        Toast.makeText(context, "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
