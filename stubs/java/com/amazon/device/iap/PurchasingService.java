// Stand-in for the in-app billing SDK (not served by any registry): registering a listener stores it in
// the SDK's internal instance; nothing is ever bought here, so no purchase reaches it (unpaid).
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.internal.d;

public final class PurchasingService {
    public static void registerListener(Context context, PurchasingListener listener) {
        d.d().f = listener;
    }
}
