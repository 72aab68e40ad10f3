/*
 * Pairs an Intent with an optional options Bundle; both are stored as given, without copies.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * A custom tab launch: the view intent, with its start animation bundle (null for none).
 */
public class TabsIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public TabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
