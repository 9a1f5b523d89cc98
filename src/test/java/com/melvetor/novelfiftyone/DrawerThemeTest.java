/*
 * Drives Main's side drawer and theme choices through the real views. Touch swipes are dispatched
 * to the activity and the drawer's slide is then stepped by hand, drawer items are clicked by
 * child index on leftSideBar, and started intents are read back from Robolectric's record. The
 * theme tests follow a choice into ThemePrefs, through a recreate, to the colorPrimary the new
 * Main's theme resolves, and the night switch into the reader's text colour key.
 */
package com.melvetor.novelfiftyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.reader.ui.ColorPickerDialog;
import app.reader.ui.ExitDialog;
import app.reader.ui.StoryContentFragment;
import app.reader.ui.ThemePrefs;

import com.github.mzule.fantasyslide.SideBar;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class DrawerThemeTest extends AppTestBase {

    /** A finger moving from fromX to toX in the given time: 40 ms flings, 2 s does not. */
    private void swipe(float fromX, float toX, int millis) {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // Example: swipe(60, 300, 40) goes down at x 60, moves to 180 at 20 ms and lifts at 300 at
        // 40 ms, with y fixed at 300.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, 300, 0));
        // Settles before returning, so callers read the drawer's end state rather than one caught
        // mid-slide.
        settle();
    }

    private void openDrawer() {
        main.drawerLayout.openDrawer(Gravity.START);
        settle();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as drawing would. */
    private void settle() {
        // 50 steps of 20 ms give the slide one second of looper time, each step running the scroll
        // a drawn frame would trigger.
        for (int i = 0; i < 50; i++) {
            idleFor(20);
            main.drawerLayout.computeScroll();
        }
    }

    private View drawerItem(int index) {
        // Index is child order in the layout; the tests use 0 for the colour picker and 2 to 6 for
        // share, store, privacy policy, store and the fb_url link.
        return ((SideBar) main.findViewById(R.id.leftSideBar)).getChildAt(index);
    }

    private int primaryColour() {
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        // With resolveRefs true, data holds the colour value itself rather than a reference to it.
        return value.data;
    }

    @Test
    public void flingsAndSwipesOpenAndCloseTheDrawerAndBackClosesItFirst() {
        startMain();
        // A fast 240 px rightward fling from near the left edge opens the drawer.
        swipe(60, 300, 40);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // A slow 40 px drag back keeps it open while the slow 60 px one below closes it, so the
        // release threshold lies between those distances; a fast 40 px drag closes it as a fling.
        swipe(200, 160, 2000);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        swipe(200, 140, 2000);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        openDrawer();
        swipe(200, 160, 40);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));

        openDrawer();
        // With the drawer open, back only closes it, and the exit dialog must not appear.
        main.onBackPressed();
        settle();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void drawerLinksStartTheirIntents() {
        startMain();
        drawerItem(2).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so each click is checked
        // against its own intent.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent, whose text carries the package name.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        String market = "market://details?id=" + main.getPackageName();
        drawerItem(3).performClick();
        assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
        drawerItem(4).performClick();
        assertEquals(main.getString(R.string.pri_policy), shadowOf(main).getNextStartedActivity().getDataString());
        drawerItem(5).performClick();
        assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
        drawerItem(6).performClick();
        assertEquals(main.getString(R.string.fb_url), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinksFallBackToTheWebListingWithoutAStoreApp() {
        startMain();
        shadowOf(main.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addDataScheme("https");
        // The DEFAULT category is needed for an implicit ACTION_VIEW intent to match this filter.
        https.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, https);

        drawerItem(5).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://"));
        // The exit dialog's yes button then falls back to the https listing just as drawer item 5
        // does.
        main.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://"));
    }

    /** Ad listeners registered and not yet removed. */
    private static int adListeners() throws ReflectiveOperationException {
        // Reads the library's static listener list by reflection.
        Field listeners = UnityAds.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(null)).size();
    }

    @Test
    public void themeSwatchPreviewsAndTheButtonRecreatesMainInThatStyle() throws ReflectiveOperationException {
        startMain();
        int listeners = adListeners();
        // Night mode is set first, so the check below shows that applying a colour switches the
        // mode back to 0.
        main.settings.setMode(1);
        drawerItem(0).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The apply button stays hidden until a swatch is picked, then shows that swatch's colour.
        assertEquals(View.INVISIBLE, dialog.colorButton.getVisibility());
        dialog.findViewById(R.id.green_theme).performClick();
        assertEquals(View.VISIBLE, dialog.colorButton.getVisibility());
        int green = ContextCompat.getColor(main, R.color.green);
        assertEquals(green, ((GradientDrawable) dialog.colorButton.getBackground()).getColor().getDefaultColor());

        dialog.colorButton.performClick();
        // The style resource id itself is what is stored under BACK_COLOR.
        assertEquals(R.style.AppThemeGreen, main.settings.prefs.getInt("BACK_COLOR", 0));
        assertEquals(0, main.settings.getMode());
        // recreated() fetches the new Main from the controller, so this and the next check run on
        // the recreated activity.
        assertEquals(green, recreated().settings.getThemeColor());
        assertEquals(green, primaryColour());
        // An unchanged count shows the recreate left no extra ad listener registered.
        assertEquals(listeners, adListeners());
    }

    @Test
    public void everyThemeStyleMapsToItsColour() {
        startMain();
        ThemePrefs prefs = main.settings;
        // A value of 0 falls back to pink, as AppTheme does, and Black and DarkRed share dark_red.
        int[][] pairs = {
                {R.style.AppTheme, ContextCompat.getColor(main, R.color.pink)},
                {R.style.AppThemeRed, Color.RED},
                {R.style.AppThemeDarkBlue, Color.BLUE},
                {R.style.AppThemeBlack, ContextCompat.getColor(main, R.color.dark_red)},
                {R.style.AppThemeDarkRed, ContextCompat.getColor(main, R.color.dark_red)},
                {R.style.AppThemeLightBlue, ContextCompat.getColor(main, R.color.blue)},
                {R.style.AppThemefairozi, ContextCompat.getColor(main, R.color.blueGreen)},
                {0, ContextCompat.getColor(main, R.color.pink)},
        };
        for (int[] pair : pairs) {
            prefs.setBackColor(pair[0]);
            assertEquals(pair[1], prefs.getThemeColor());
        }
    }

    @Test
    public void nightSwitchStoresTheModeAndRecreatesMainDark() {
        startMain();
        // The switch stores mode 1 and Main recreates; recreated() then picks up the new instance,
        // whose theme resolves the night colour.
        main.findViewById(R.id.switch_mode).performClick();
        assertEquals(1, main.settings.getMode());
        recreated();
        assertEquals(ContextCompat.getColor(main, R.color.night), primaryColour());
        tap(0, 0, R.id.card_view);
        idleFor(2500);
        StoryContentFragment reader = (StoryContentFragment) main.fragmentManager.findFragmentById(R.id.frame);
        // In night mode the reader's text starts white, and a chosen colour goes to
        // text_color_dark rather than the day key TEXT_COLOR.
        assertEquals(Color.WHITE, reader.storyText.getCurrentTextColor());
        reader.textColorButton.performClick();
        reader.redButton.performClick();
        assertEquals(Color.RED, main.settings.prefs.getInt("text_color_dark", 0));

        main.findViewById(R.id.switch_mode).performClick();
        assertEquals(0, main.settings.getMode());
    }

    @Test
    public void backOnTheListsAsksToExit() {
        startMain();
        // With no drawer or reader open, back shows the exit dialog instead of finishing.
        main.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.yesButton.performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Yes opened the store listing above; no finishes Main.
        dialog.noButton.performClick();
        assertTrue(main.isFinishing());
    }
}
