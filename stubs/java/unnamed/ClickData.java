// Stand-in for the push service SDK's click record (not served by any registry).
package unnamed;

/**
 * Holds a click id and a first-click flag.
 */
public class ClickData {
    public final String clickId;
    public final boolean firstClick;

    public ClickData(String clickId, boolean firstClick) {
        this.clickId = clickId;
        this.firstClick = firstClick;
    }
}
