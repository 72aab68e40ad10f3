/*
 * A pager adapter whose tab count and titles come from recharge_tabs; every position gets a new,
 * identical Page.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlavex.xaxvideoplayer.R;

/**
 * The recharge screen's tabs, one plain page each, titled from the array recharge_tabs.
 */
public class RechargePagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;

    public RechargePagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the visible page is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = context.getResources().getStringArray(R.array.recharge_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        // position is unused, so all tabs show the same layout. FragmentPagerAdapter calls this
        // only when it holds no fragment for the position yet.
        return new Page();
    }

    public static class Page extends PageFragment {
        public Page() {
            super(R.layout.fragment_recharge_page, null);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
