/*
 * An abstract base for filters over a list of FilterItem, which is held as given and not copied.
 */
package unnamed;

import java.util.List;

/**
 * A filter over the items it is built with: matches tells which items take part, evaluate whether a
 * value passes.
 */
public abstract class BaseFilter {
    public final List<FilterItem> filters;

    public BaseFilter(List<FilterItem> filters) {
        this.filters = filters;
    }

    /**
     * Subclasses decide both tests; this class calls neither.
     */
    public abstract boolean matches(FilterItem filterItem);

    public abstract boolean evaluate(Object value);
}
