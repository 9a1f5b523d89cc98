/*
 * Shared setup for the Main tests: before each test it drops the cached ThemePrefs and
 * StoryDatabase instances and the firestore.data property. startMain then builds Main through its
 * full lifecycle, and the helpers find chapter rows by tab and adapter position and tap their
 * views. The looper is drained explicitly after each start and tap, since queued work otherwise
 * waits.
 */
package com.melvetor.novelfiftyone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ui.StoryDatabase;
import app.reader.ui.ThemePrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Starts Main as the splash does, on a fresh database and preferences, tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public abstract class AppTestBase {
    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void resetSingletons() {
        // Both keep the previous test's application context.
        ThemePrefs.instance = null;
        StoryDatabase.instance = null;
        // With the property cleared, a test reaches the sample store only if it sets the property
        // itself, as UpdateAdsTest.useSampleStore does.
        System.clearProperty("firestore.data");
    }

    protected Main startMain() {
        controller = Robolectric.buildActivity(Main.class).setup();
        return recreated();
    }

    /** The Main that the controller holds now, after a recreate() has run. */
    protected Main recreated() {
        idle();
        main = controller.get();
        // Done on every fetch of Main, since a recreated Main is a new object with its own timer
        // field.
        main.timer.cancel();
        return main;
    }

    protected static void idle() {
        // Runs only the tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int millis) {
        // Moves the looper clock forward by millis and runs every task due up to then; for
        // example, 2500 lets delayed steps under 2.5 s finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected RecyclerView list(int tab) {
        View page = (tab == 0 ? main.textFragment : main.favoritesFragment).getView();
        return page.findViewById(R.id.recycler_view);
    }

    protected View row(int tab, int position) {
        // Throws if the row at that position is not laid out, which the 1200 dp height avoids for
        // the stock chapters.
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(int tab, int position, int viewId) {
        row(tab, position).findViewById(viewId).performClick();
        idle();
    }
}
