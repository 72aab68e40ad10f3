/*
 * create always yields a factory with exactly one item, wrapping the given config; the context is
 * not used.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter items of a config.
 */
public class FilterFactory {
    public final List<FilterItem> filters = new ArrayList<>();

    public static FilterFactory create(Context context, FilterConfig config) {
        FilterFactory factory = new FilterFactory();
        factory.filters.add(new FilterItem(config));
        return factory;
    }
}
