package app.reader.ui;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.melvetor.novelfiftyone.Main;

/**
 * Highlights one of exactly two tabs by alpha: the selected tab's entry gets 255 and the other
 * gets 100.
 */
public class TabSelectListener implements TabLayout.c_2 {
    public final Main mainActivity;

    public TabSelectListener(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // Only tab.d == 0 lights the first entry. Any other value, including a third tab, lights
        // the second.
        if (tab.d == 0 ) {
            mainActivity.tabLayout.g(0).a.setAlpha(255);
            mainActivity.tabLayout.g(1).a.setAlpha(100);
            Log.d("Main", "onTabSelected: 0");
        } else {
            mainActivity.tabLayout.g(0).a.setAlpha(100);
            mainActivity.tabLayout.g(1).a.setAlpha(255);
            Log.d("Main", "onTabSelected: 1");
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }
}
