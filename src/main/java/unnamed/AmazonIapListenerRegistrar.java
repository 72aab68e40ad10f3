/*
 * Keeps an IapListener registered with the Amazon PurchasingService by reaching into an internal
 * SDK class through reflection. The constructor loads that class, gets its instance from the
 * static no-argument method d, and makes its declared field f readable. If every one of those
 * steps succeeds, it sets registered and registers the listener. Any Throwable is logged at level
 * 3 and leaves registered false. refreshListener depends on that flag: when it is set, it compares
 * the field's current value with this listener and registers again whenever the field holds a
 * different object.
 */
package unnamed;

import android.content.Context;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.lang.reflect.Field;

public class AmazonIapListenerRegistrar {
    public Context context;
    public boolean registered = false;
    public Field listenerField;
    public IapListener listener;
    public Object purchasingInstance;

    /**
     * All four callbacks are empty, so any response delivered to this listener is ignored.
     */
    public class IapListener implements PurchasingListener {

        @Override
        public void onUserDataResponse(UserDataResponse userDataResponse) {
        }

        @Override
        public void onProductDataResponse(ProductDataResponse productDataResponse) {
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
        }
    }

    public AmazonIapListenerRegistrar(Context context) {
        this.context = context;
        try {
            Class<?> cls = Class.forName("com.amazon.device.iap.internal.d");
            // invoke(null) calls d as a static method; a missing class, method or field throws
            // here and ends in the catch below.
            this.purchasingInstance = cls.getMethod("d").invoke(null);
            this.listenerField = cls.getDeclaredField("f");
            // setAccessible lets later get calls read the field even if it is not public, which
            // refreshListener also relies on.
            this.listenerField.setAccessible(true);
            this.listener = new IapListener();
            PurchasingListener purchasingListener = (PurchasingListener) this.listenerField.get(this.purchasingInstance);
            // registered is set only after every reflective lookup has succeeded, so
            // refreshListener never reads a null listenerField.
            this.registered = true;
            registerListener();
        } catch (Throwable t) {
            PushUtils.log(3, "Error adding Amazon IAP listener.", t);
        }
    }

    public void refreshListener() {
        if (this.registered) {
            try {
                // The comparison is by identity. Reflection errors here are swallowed, and in that
                // case nothing is re-registered.
                if (this.listenerField.get(this.purchasingInstance) != this.listener) {
                    registerListener();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public final void registerListener() {
        PurchasingService.registerListener(this.context, this.listener);
    }
}
