/*
 * A mutable flag given to a FilterItem; nothing here reads it.
 */
package unnamed;

public class FilterConfig {
    public boolean enabled;

    public FilterConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
