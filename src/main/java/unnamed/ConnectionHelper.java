/*
 * Calling init early only creates the shared queue ahead of time; later getRequestQueue calls
 * return that same queue.
 */
package unnamed;

import android.content.Context;

/**
 * Start-up of the network layer: makes the request queue that the screens share.
 */
public class ConnectionHelper {
    public static void init(Context context) {
        AppUtils.getRequestQueue(context);
    }
}
