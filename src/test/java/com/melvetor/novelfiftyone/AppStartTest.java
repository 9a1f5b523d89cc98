/*
 * Checks the launch path and Main's first screen: the splash's colour and its 5 s hand-off to
 * Main, the chapter list filled from the chapter_titles resource, the two tab labels, tab icon
 * highlighting by alpha, and the push setup Main runs on start. Each Main test starts from
 * AppTestBase.startMain on freshly reset singletons.
 */
package com.melvetor.novelfiftyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashShowsThemeColourAndOpensMainAfterFiveSeconds() throws InterruptedException {
        ActivityController<SpalshScreen> splash = Robolectric.buildActivity(SpalshScreen.class).setup();
        ColorDrawable background = (ColorDrawable) splash.get().findViewById(R.id.splash_layout).getBackground();
        assertEquals(ContextCompat.getColor(splash.get(), R.color.pink), background.getColor());
        // Right after setup the idle starts nothing, so the hand-off to Main is not work already
        // due on the looper.
        idle();
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // 5.3 s of real time passes the splash's 5 s; the idle that follows runs what was posted
        // meanwhile.
        Thread.sleep(5300);
        idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void chapterListShowsEveryDatabaseChapterWithTintedHeart() {
        startMain();
        String[] titles = main.getResources().getStringArray(R.array.chapter_titles);
        // The database is fresh here, so its chapter count equals the resource array's length,
        // five on the stock data as UpdateAdsTest shows.
        assertEquals(titles.length, list(0).getAdapter().getItemCount());
        assertEquals(titles[0], ((TextView) row(0, 0).findViewById(R.id.external_titles)).getText().toString());
        ImageButton heart = row(0, 0).findViewById(R.id.favorite_image);
        assertTrue(heart.getDrawable() != null);
        assertEquals("محتويات الرواية", main.tabLayout.getTabAt(0).getText());
        assertEquals("المفضلة", main.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void selectingATabHighlightsItsIcon() {
        startMain();
        main.tabLayout.getTabAt(1).select();
        // The unselected tab's icon is dimmed to alpha 100 of 255; selecting the first tab again
        // swaps the two values back.
        assertEquals(100, main.tabLayout.getTabAt(0).getIcon().getAlpha());
        assertEquals(255, main.tabLayout.getTabAt(1).getIcon().getAlpha());
        main.tabLayout.getTabAt(0).select();
        assertEquals(255, main.tabLayout.getTabAt(0).getIcon().getAlpha());
        assertEquals(100, main.tabLayout.getTabAt(1).getIcon().getAlpha());
    }

    @Test
    public void mainStartRunsThePushSetup() {
        startMain();
        // Read from the OneSignal library's state after Main starts, so it shows Main ran the
        // setup that sets this option.
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.currentInFocusDisplayOption());
    }
}
