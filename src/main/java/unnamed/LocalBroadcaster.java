/*
 * An in-process broadcast hub with one instance per process. It keeps two indexes of Registration,
 * guarded by the lock on the receivers map, and delivers synchronously on the sending thread.
 * sendBroadcast copies the matching registrations under the lock and calls the receivers after
 * releasing it, so a receiver may register or unregister without deadlock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the app. Receivers register into receivers and actions (ChatFragment does it
 * directly); a broadcast goes to the live registrations whose filter matches.
 */
public class LocalBroadcaster {
    public static LocalBroadcaster instance;

    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<Registration>> receivers = new HashMap<>();
    /**
     * Keyed by action string. sendBroadcast reads this map under the receivers lock, so code that
     * changes it must hold that same lock.
     */
    public final HashMap<String, ArrayList<Registration>> actions = new HashMap<>();

    public LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity; context
            // arguments on later calls are ignored.
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }

    public static class Registration {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        /**
         * A dead registration is skipped by sendBroadcast even while it is still listed.
         */
        public boolean dead;

        public Registration(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    /**
     * Delivers the intent at once to each live registration of its action whose filter matches;
     * returns whether any did.
     */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<Registration> matching = new ArrayList<>();
        synchronized (receivers) {
            // Only the intent's action selects the candidates; a null action finds none unless
            // null was registered as a key.
            ArrayList<Registration> registrations = actions.get(intent.getAction());
            if (registrations != null) {
                for (Registration registration : registrations) {
                    // match returns a negative value when there is no match; the type is resolved
                    // through the content resolver for content URIs.
                    if (!registration.dead && registration.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcaster") >= 0) {
                        matching.add(registration);
                    }
                }
            }
        }
        for (Registration registration : matching) {
            registration.receiver.onReceive(context, intent);
        }
        return !matching.isEmpty();
    }
}
