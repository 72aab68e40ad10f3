/*
 * Each instance opens the same private preferences file, which the platform caches, so creating
 * many instances is cheap.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file "loancreditpoint".
 */
public class LoanPrefs {
    public final SharedPreferences preferences;

    public LoanPrefs(Context context) {
        preferences = context.getSharedPreferences("loancreditpoint", Context.MODE_PRIVATE);
    }
}
