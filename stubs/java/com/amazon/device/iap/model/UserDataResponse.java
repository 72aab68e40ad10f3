// Stand-in for the in-app billing SDK's response model (not served by any registry).
package com.amazon.device.iap.model;

/**
 * Empty here; the SDK's class carries a request id and status.
 */
public class UserDataResponse {
}
