// Stand-in for the phone the app runs on, under Robolectric (the host): it sets the device state that
// a user's phone has and runs the main thread as time passes. Used by the start (Launcher) and the tests.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

public final class Phone {
    /** The backend stand-in, started once for the process. */
    public static BackendServer backend;

    /**
     * A phone as a user holds it: online, with a VPN that is not connected, an Android id,
     * READ_PHONE_STATE allowed; the backend stand-in runs on loopback.
     */
    public static BackendServer prepare() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        vpn(false);
        // A fixed id, where a real phone has its own value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3e9a0c7b21d846");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        if (backend == null) {
            backend = BackendServer.start();
        }
        return backend;
    }

    /** Sets the phone's VPN network, connected or not. */
    public static void vpn(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** A phone on which no VPN was ever set up: the lookup of the VPN network gives none. */
    public static void noVpn() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, null);
    }

    /** Takes the phone offline; its VPN stays, not connected. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        vpn(false);
    }

    /** Opens the activity an intent names, as the system does: created, started, resumed, shown. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass on the main thread in steps of 100 ms, giving replies from the network time to arrive. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long passed = 0; passed < millis; passed += 100) {
            // The main looper's clock moves 100 ms per step while only 5 ms of real time pass, so
            // pass(1000) takes about 50 ms of wall time. On a real phone the main thread runs by
            // itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
        }
    }

    /** Runs the main thread until the condition holds, waiting for the network; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the condition did not come true in 10 s");
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
