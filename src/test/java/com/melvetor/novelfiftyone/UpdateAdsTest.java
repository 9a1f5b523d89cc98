/*
 * Covers the update card and the ads. With firestore.data pointing at a sample JSON store, tapping
 * the card merges remote chapters into the database and the list, and the result toast says
 * whether anything changed; without the property nothing changes. The same store supplies the ad
 * settings that TitlesFragment requests on creation. A Unity Ads listener counts interstitial
 * starts as chapters are opened and main.isReady is reset.
 */
package com.melvetor.novelfiftyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.reader.ui.AdFlagResetTask;
import app.reader.ui.StoryContentFragment;
import app.reader.ui.StoryDatabase;
import app.reader.ui.UpdateToast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class UpdateAdsTest extends AppTestBase {
    /**
     * Incremented by the ad listener each time an ad starts.
     */
    private int adsStarted;

    /** Taps the update card, checks the waiting toast and returns the result toast. */
    private UpdateToast tapUpdateCard() {
        main.textFragment.getView().findViewById(R.id.updbutt_layout).performClick();
        // The waiting toast is already up at the click, before the fetch completes in the idle.
        assertShows(latestToast().waitingMessage);
        idle();
        return latestToast();
    }

    private static UpdateToast latestToast() {
        return (UpdateToast) ShadowToast.getLatestToast();
    }

    private static void assertShows(String message) {
        assertEquals(message, latestToast().messageView.getText().toString());
    }

    private void useSampleStore() {
        // Resolved against the working directory; AppTestBase clears the property before each
        // test.
        System.setProperty("firestore.data", new File("stubs/firestore-sample.json").getAbsolutePath());
    }

    @Test
    public void updateMergesTheRemoteChaptersOnce() {
        useSampleStore();
        startMain();
        StoryDatabase database = StoryDatabase.getInstance(main);
        String fifth = database.getContent(5);
        assertShows(tapUpdateCard().updatedMessage);
        // The sample store adds a sixth chapter to the five local ones, changes chapter 3's text
        // and leaves chapter 5 as it was.
        assertEquals(6, list(0).getAdapter().getItemCount());
        assertEquals("الفصل السادس: الشتاء", main.textFragment.titles.get(5).title);
        assertEquals("جاء الشتاء مبكرا.\nأشعل سامي المدفأة وجلس يكتب في الدفتر الأزرق، صفحة بعد صفحة.", database.getContent(6));
        assertTrue(database.getContent(3).contains("سمع صوت جدته"));
        assertEquals(fifth, database.getContent(5));

        tap(0, 2, R.id.card_view);
        StoryContentFragment reader = (StoryContentFragment) main.fragmentManager.findFragmentById(R.id.frame);
        // The reader shows the merged text from the database.
        assertEquals(database.getContent(3), reader.storyText.getText().toString());
        main.onBackPressed();
        idleFor(2500);

        // A second update finds nothing new, giving the no-update message and still six chapters.
        assertShows(tapUpdateCard().noUpdateMessage);
        assertEquals(6, list(0).getAdapter().getItemCount());

        // Once every story_content row is deleted, the next update reports a change and leaves
        // three chapters, so the count comes from the merge, not from the earlier six.
        database.getWritableDatabase().delete("story_content", null, null);
        assertShows(tapUpdateCard().updatedMessage);
        assertEquals(3, list(0).getAdapter().getItemCount());
    }

    @Test
    public void offlineUpdateChangesNothing() {
        startMain();
        // No firestore.data property here, so the fetch brings nothing and the five stock chapters
        // stay.
        assertShows(tapUpdateCard().noUpdateMessage);
        assertEquals(5, list(0).getAdapter().getItemCount());
    }

    @Test
    public void remoteAdSettingsGoToPrefs() {
        useSampleStore();
        startMain();
        // Written from the settings/ads document that TitlesFragment.onCreate requests.
        assertEquals(1, main.settings.prefs.getInt("BANNER_STATUS", 0));
        assertEquals(1, main.settings.prefs.getInt("INTER_ADD_STATUS", 0));
        assertEquals(5, main.settings.prefs.getInt("INTER_ADD_TIME", 0));
    }

    @Test
    public void openedChapterShowsTheInterstitialOnceUntilTheFlagIsCleared() {
        // Registered before Main starts, so the first ad start is counted.
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) { }

            public void onUnityAdsStart(String placementId) {
                adsStarted++;
            }

            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) { }

            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) { }
        });
        startMain();
        tap(0, 0, R.id.card_view);
        // Opening the first chapter starts one interstitial and sets main.isReady.
        assertEquals(1, adsStarted);
        assertTrue(main.isReady);
        main.onBackPressed();
        idleFor(2500);
        tap(0, 1, R.id.card_view);
        // While isReady stays set, opening another chapter starts no second ad.
        assertEquals(1, adsStarted);

        // Run directly rather than on its schedule; the idle then runs any work it queued.
        new AdFlagResetTask(main).run();
        idle();
        assertFalse(main.isReady);
        main.onBackPressed();
        idleFor(2500);
        tap(0, 2, R.id.card_view);
        // With the flag cleared, the next chapter opened starts a second ad.
        assertEquals(2, adsStarted);
    }
}
