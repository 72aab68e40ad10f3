// The start: the Android launcher's part, under Robolectric. It starts the backend stand-in, opens the
// launcher activity that the manifest names, follows the screens the app opens and prints where it
// lands. Run it with: mvn -q test -Dtest=Launcher
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Phone.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        Dialog dialog = null;
        CharSequence toast = null;
        for (int second = 0; second < 10; second++) {
            if (intent != null) {
                activity = Phone.open(intent);
                System.out.println("[app] screen: " + activity.getClass().getSimpleName());
            }
            Phone.pass(1000);
            intent = shadowOf(app).getNextStartedActivity();
            if (ShadowDialog.getLatestDialog() != dialog && (dialog = ShadowDialog.getLatestDialog()).isShowing()) {
                System.out.println("[app] dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
            if (ShadowToast.getTextOfLatestToast() != toast) {
                System.out.println("[app] toast: " + (toast = ShadowToast.getTextOfLatestToast()));
            }
        }
        System.out.println("[app] landed on " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
    }
}
