/*
 * Runs the app headless under Robolectric as a program: main hands this class to JUnitCore, whose
 * only test, start, drives the launch from splash to Main and prints what Main shows. Any
 * failure's trace goes to stderr, and the exit status is 1 on failure, else 0. start builds and
 * sets up SpalshScreen and lets 5.5 s of real time pass, then drains the main looper. It then
 * builds Main from the very intent the splash started, so Main gets its extras, drains again and
 * reads the toolbar title, the tabs and the chapter rows off the resulting views.
 */
package com.melvetor.novelfiftyone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app's host, started by the README's start command (not a test): Robolectric plays the
 * device. It starts the launcher, lets the splash's 5 s pass, starts the Main intent that the
 * splash sent and prints what Main shows on a common phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AppHost {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        ActivityController<SpalshScreen> splash = Robolectric.buildActivity(SpalshScreen.class).setup();
        // Waits 5.5 s of real time, half a second past the splash's 5 s; the idle below then runs
        // what reached the main looper in that time.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash started nothing; the next line then throws, and main reports that
        // failure with exit status 1.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("splash finished: " + splash.get().isFinishing() + ", started " + next.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("title: " + main.toolbar.getTitle());
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + main.tabLayout.getTabAt(i).getText());
        }
        RecyclerView list = main.textFragment.getView().findViewById(R.id.recycler_view);
        // getChildCount counts only the rows laid out on the 360x800 dp screen, not every chapter,
        // which is why the closing line prints both counts.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.external_titles);
            System.out.println("chapter " + (i + 1) + ": " + title.getText());
        }
        System.out.println("(" + list.getChildCount() + " rows on screen of " + list.getAdapter().getItemCount() + " chapters)");
    }
}
