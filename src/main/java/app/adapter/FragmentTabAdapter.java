/*
 * Pages a fixed list of fragments in a ViewPager and makes notifyDataSetChanged rebuild every
 * page.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        this.fragments=list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override

    public int getItemPosition(Object object) { //该方法返回值影响notifyDataSetChanged方法

        // POSITION_NONE marks every current page as gone, so after notifyDataSetChanged each
        // page's fragment is dropped and getItem is asked for it again.
        return POSITION_NONE;

    }
}
