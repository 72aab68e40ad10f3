/*
 * Process-wide statics: the Volley request queue shared by every screen, and the lookup state
 * ViewGroupUtils keeps between calls.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppUtils {
    public static RequestQueue requestQueue;

    // ViewGroupUtils' state for layout suppression before API 18
    public static LayoutTransition transitionCopy;
    public static Method cancelMethod;
    public static boolean cancelMethodLookedUp;
    public static Field layoutSuppressedField;
    public static boolean layoutSuppressedFieldLookedUp;

    /**
     * The one request queue of the process, made on first use from the application context.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The check and the assignment run under the class lock, so two first callers cannot make
        // two queues.
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to the first calling
            // activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
