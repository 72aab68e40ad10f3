// Stand-in for the push service SDK's start builder (not served by any registry): it keeps the options
// the app sets and, on b(), starts the SDK: the device gets a player id. No push server is reached.
package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * D() makes a builder whose a() and c() chain and store options; b() sets a random player id only
 * once, then logs.
 */
public class ei0 {
    public static d D(Context context) {
        return new d(context);
    }

    public static class d {
        public final Context context;
        public int displayOption;
        public boolean unsubscribeWhenDisabled;

        public d(Context context) {
            this.context = context;
        }

        public d a(int displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public d c(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        public void b() {
            if (PushUtils.playerId == null) {
                PushUtils.playerId = UUID.randomUUID().toString();
            }
            PushUtils.log(4, "push SDK started for " + context.getPackageName(), null);
        }
    }
}
