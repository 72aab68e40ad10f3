/*
 * Filter built from the filters that FilterFactory creates for the given config. It applies only
 * to items whose config is enabled, and it passes a value exactly when that value is Boolean
 * false.
 */
package unnamed;

import android.content.Context;

public class BooleanFilter extends BaseFilter {
    public BooleanFilter(Context context, FilterConfig warningConfig) {
        super(FilterFactory.create(context, warningConfig).filters);
    }

    @Override
    public boolean matches(FilterItem filterItem) {
        return filterItem.config.enabled;
    }

    @Override
    public boolean evaluate(Object value) {
        return !((Boolean) value).booleanValue();
    }
}
