// Stand-in for the push service SDK's state (not served by any registry): its app id, the player id
// that ei0.d.b() gives the device, and its log.
package unnamed;

import android.util.Log;

/**
 * Static shared state; log() writes under tag PushSDK and appends any stack trace.
 */
public class PushUtils {
    public static String appId;
    public static String playerId;

    public static String getPlayerId() {
        return playerId;
    }

    public static void log(int level, String message, Throwable throwable) {
        Log.println(level, "PushSDK", throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }
}
