/*
 * One static field, read and written without locking by requests and listeners.
 */
package unnamed;

/**
 * The token of the backend's last reply (header rendom); JsonPostRequest sends it back.
 */
public class SessionUtils {
    public static String token;
}
