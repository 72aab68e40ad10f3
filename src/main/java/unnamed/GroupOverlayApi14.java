/*
 * An overlay for old platforms that records its group and does no drawing of its own.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Before API 18, which has no ViewGroupOverlay: the overlay keeps only its group.
 */
public class GroupOverlayApi14 implements GroupOverlay {
    public final ViewGroup viewGroup;

    public GroupOverlayApi14(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
