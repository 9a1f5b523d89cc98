/*
 * Pages a fixed list of fragments. The count and the items come from the fragments list, and the
 * tab titles come from the parallel titles list. Callers fill both lists, and titles must hold an
 * entry at every fragment index or getPageTitle throws.
 */
package app.reader.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoryPagerAdapter extends FragmentPagerAdapter {

    public final List<String> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    public StoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
