/*
 * Callback that delivers a text result together with a boolean flag.
 */
package unnamed;

public interface StatusCallback {
    void onResult(String text, boolean flag);
}
