/*
 * Reflects the selected tab on Main's tab icons: the chosen tab's icon gets alpha 255 and the
 * other gets 100, so both icons change on every selection.
 */
package app.reader.ui;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.melvetor.novelfiftyone.Main;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final Main mainActivity;

    public TabSelectListener(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only tab.getPosition() == 0 lights the first entry. Any other value, including a third tab, lights
        // the second.
        if (tab.getPosition() == 0 ) {
            // Tabs 0 and 1 and their icons must exist; a missing tab or icon throws
            // NullPointerException.
            mainActivity.tabLayout.getTabAt(0).getIcon().setAlpha(255);
            mainActivity.tabLayout.getTabAt(1).getIcon().setAlpha(100);
            Log.d("Main", "onTabSelected: 0");
        } else {
            mainActivity.tabLayout.getTabAt(0).getIcon().setAlpha(100);
            mainActivity.tabLayout.getTabAt(1).getIcon().setAlpha(255);
            Log.d("Main", "onTabSelected: 1");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
