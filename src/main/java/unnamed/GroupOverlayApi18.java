/*
 * Fetches the group's overlay once, in the constructor, and keeps it; this needs API 18.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * API 18 and up: the group's own ViewGroupOverlay.
 */
public class GroupOverlayApi18 implements GroupOverlay {
    public final ViewGroupOverlay overlay;

    public GroupOverlayApi18(ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }
}
