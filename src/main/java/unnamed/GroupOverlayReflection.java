/*
 * create always returns the pre-API-18 overlay, whatever the platform version.
 */
package unnamed;

import android.view.ViewGroup;

public class GroupOverlayReflection {
    public static GroupOverlay create(ViewGroup viewGroup) {
        return new GroupOverlayApi14(viewGroup);
    }
}
