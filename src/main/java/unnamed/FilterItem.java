/*
 * Wraps one FilterConfig by reference, so changes to enabled show through.
 */
package unnamed;

public class FilterItem {
    public final FilterConfig config;

    public FilterItem(FilterConfig config) {
        this.config = config;
    }
}
