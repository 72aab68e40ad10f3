/*
 * One static, mutable string shared by the whole process; empty until assigned.
 */
package unnamed;

/**
 * The backend's base URL; SplashActivity sets it from the host URL of the native keys library.
 */
public class ApiConfig {
    public static String baseUrl = "";
}
