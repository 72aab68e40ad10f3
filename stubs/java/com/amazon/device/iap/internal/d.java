// Stand-in for the in-app billing SDK's internal instance (not served by any registry), which holds the
// registered listener in field f.
package com.amazon.device.iap.internal;

import com.amazon.device.iap.PurchasingListener;

public final class d {
    private static final d INSTANCE = new d();

    public PurchasingListener f;

    public static d d() {
        return INSTANCE;
    }
}
