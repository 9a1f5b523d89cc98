/*
 * Covers the reader fragment and the favourite state it shares with both lists. A chapter is
 * opened by tapping its card and giving the looper 2.5 s, then the StoryContentFragment in
 * R.id.frame is read directly. Favourites are checked in three places kept in step: the database
 * flag, the heart icons on rows and in the reader, and the favourites tab's ordered titles. Text
 * size and colour preferences, the StoryItem parcel and the database's fallbacks for unknown ids
 * are covered as well.
 */
package com.melvetor.novelfiftyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.ui.StoryContentFragment;
import app.reader.ui.StoryDatabase;
import app.reader.ui.StoryItem;
import app.reader.ui.TitleItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ReaderTest extends AppTestBase {

    private StoryContentFragment openChapter(int tab, int position) {
        tap(tab, position, R.id.card_view);
        // 2.5 s of looper time, beyond the 2000 ms reveal BackgroundBlurListener runs, before the
        // frame is read.
        idleFor(2500);
        return (StoryContentFragment) main.fragmentManager.findFragmentById(R.id.frame);
    }

    private List<String> favouriteTitles() {
        List<String> titles = new ArrayList<>();
        for (TitleItem item : main.favoritesFragment.favoriteItems) {
            titles.add(item.title);
        }
        return titles;
    }

    private static int icon(ImageView view) {
        // The resource id Robolectric recorded when the drawable was made, so icons compare as
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String title(int id) {
        // Chapter ids start at 1 and the array at 0, so title(3) is element 2.
        return main.getResources().getStringArray(R.array.chapter_titles)[id - 1];
    }

    @Test
    public void tappingATitleRevealsTheChapterAndBackHidesIt() {
        startMain();
        // Position 1 holds chapter 2, so its title and the second contents entry are expected.
        StoryContentFragment reader = openChapter(0, 1);
        assertEquals(title(2), reader.titleText.getText().toString());
        assertEquals(main.getResources().getStringArray(R.array.chapter_contents)[1], reader.storyText.getText().toString());
        assertEquals(View.VISIBLE, reader.snapshotView.getVisibility());
        // The lists' layout is hidden while the reader is shown.
        assertEquals(View.GONE, main.linearLayout.getVisibility());

        main.onBackPressed();
        idleFor(2500);
        assertNull(main.fragmentManager.findFragmentById(R.id.frame));
        // Back pops the reader's transaction, leaving the back stack empty and the lists visible
        // again.
        assertEquals(0, main.fragmentManager.getBackStackEntryCount());
        assertEquals(View.VISIBLE, main.linearLayout.getVisibility());
    }

    @Test
    public void listHeartsKeepFavouritesInChapterOrder() {
        startMain();
        StoryDatabase database = StoryDatabase.getInstance(main);
        // Hearts go to chapters 3, 1, 5 and 4 in that order, yet the tab lists 1, 3, 4, 5: it
        // keeps chapter order, not tap order.
        tap(0, 2, R.id.favorite_image);
        tap(0, 0, R.id.favorite_image);
        tap(0, 4, R.id.favorite_image);
        tap(0, 3, R.id.favorite_image);
        assertEquals(List.of(title(1), title(3), title(4), title(5)), favouriteTitles());
        // Database ids equal list position plus one, so position 3 is chapter 4.
        assertTrue(database.isFavorite(4));
        assertEquals(R.drawable.ic_favorite, icon(row(0, 3).findViewById(R.id.favorite_image)));

        // A second tap on the same heart unfavourites chapter 3 and drops it from the tab.
        tap(0, 2, R.id.favorite_image);
        assertEquals(List.of(title(1), title(4), title(5)), favouriteTitles());
        assertFalse(database.isFavorite(3));
    }

    @Test
    public void favouritesTabHeartsRemoveTheRowAndKeepTheListIconInStep() {
        startMain();
        StoryDatabase database = StoryDatabase.getInstance(main);
        tap(0, 1, R.id.favorite_image);
        tap(0, 3, R.id.favorite_image);
        main.tabLayout.getTabAt(1).select();
        idle();
        // Row 1 of the favourites tab is its second favourite, chapter 4, since chapters 2 and 4
        // were marked.
        StoryContentFragment reader = openChapter(1, 1);
        reader.favoriteButton.performClick();
        idle();
        assertEquals(List.of(title(2)), favouriteTitles());
        // The chapter list's item for chapter 4, index 3, follows the reader's heart without the
        // list being reopened.
        assertEquals(R.drawable.ic_unfavorite, main.textFragment.titles.get(3).iconRes);
        reader.favoriteButton.performClick();
        idle();
        // Re-adding puts chapter 4 back after chapter 2, in chapter order.
        assertEquals(List.of(title(2), title(4)), favouriteTitles());
        assertTrue(database.isFavorite(4));
        assertEquals(R.drawable.ic_favorite, main.textFragment.titles.get(3).iconRes);
        main.onBackPressed();
        idleFor(2500);

        ImageView heart = row(1, 0).findViewById(R.id.favorite_image);
        // The icon changes at the click itself, but the row leaves the favourites list only after
        // the idle, leaving one row.
        heart.performClick();
        assertEquals(R.drawable.ic_unfavorite, icon(heart));
        idle();
        assertEquals(List.of(title(4)), favouriteTitles());
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertFalse(database.isFavorite(2));
        assertEquals(R.drawable.ic_unfavorite, main.textFragment.titles.get(1).iconRes);
    }

    @Test
    public void readerHeartKeepsTheFlagTheListRowAndTheFavouritesTabInStep() {
        startMain();
        StoryDatabase database = StoryDatabase.getInstance(main);
        tap(0, 0, R.id.favorite_image);
        StoryContentFragment reader = openChapter(0, 0);
        // The reader opens with the flag the list heart set.
        assertTrue(reader.isFavorite);
        reader.favoriteButton.performClick();
        idle();
        assertFalse(database.isFavorite(1));
        assertEquals(R.drawable.ic_unfavorite, icon(reader.favoriteButton));
        assertEquals(R.drawable.ic_unfavorite, main.textFragment.titles.get(0).iconRes);
        assertEquals(List.of(), favouriteTitles());
        main.onBackPressed();
        idleFor(2500);
        // After back the row is rebound, so its heart shows the flag the reader cleared.
        assertEquals(R.drawable.ic_unfavorite, icon(row(0, 0).findViewById(R.id.favorite_image)));

        reader = openChapter(0, 2);
        reader.favoriteButton.performClick();
        idle();
        // Pausing and resuming Main must keep the database flag, the reader's state and icon and
        // the list item as the click left them.
        controller.pause().resume();
        assertTrue(database.isFavorite(3));
        assertTrue(reader.isFavorite);
        assertEquals(R.drawable.ic_favorite, icon(reader.favoriteButton));
        assertEquals(R.drawable.ic_favorite, main.textFragment.titles.get(2).iconRes);
        main.onBackPressed();
        idleFor(2500);
        tap(0, 3, R.id.favorite_image);
        // Chapter 3, favourited in the reader, and chapter 4, from the list heart, appear in
        // chapter order.
        assertEquals(List.of(title(3), title(4)), favouriteTitles());
    }

    @Test
    public void textSizeSnapsPersistsAndAppliesToTheNextChapter() {
        startMain();
        StoryContentFragment reader = openChapter(0, 0);
        reader.textSizeButton.performClick();
        assertEquals(View.VISIBLE, reader.seekBarLayout.getVisibility());
        // Pairs of seek bar progress and expected size in sp: 3 gives 12, 6 gives 14, 10 gives 16,
        // 17 gives 18 and 30 gives 30; PROGRESS stores the size, not the raw progress.
        int[][] bands = {{3, 12}, {6, 14}, {10, 16}, {17, 18}, {30, 30}};
        for (int[] band : bands) {
            reader.seekBar.setProgress(band[0]);
            assertEquals(band[1], reader.prefs.prefs.getInt("PROGRESS", 0));
            // getTextSize is in pixels; dividing by scaledDensity gives sp, compared within 0.01.
            assertEquals(band[1], reader.storyText.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
        }
        reader.textSizeButton.performClick();
        assertEquals(View.GONE, reader.seekBarLayout.getVisibility());

        main.onBackPressed();
        idleFor(2500);
        StoryContentFragment next = openChapter(0, 1);
        // The last size set, 30, carries over to the next chapter opened.
        assertEquals(30, next.storyText.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void textColourSwatchColoursTheTextAndPersistsForTheMode() {
        startMain();
        StoryContentFragment reader = openChapter(0, 0);
        reader.textColorButton.performClick();
        assertEquals(View.VISIBLE, reader.textColorLayout.getVisibility());
        reader.redButton.performClick();
        assertEquals(Color.RED, reader.storyText.getCurrentTextColor());
        assertEquals(Color.RED, reader.prefs.prefs.getInt("TEXT_COLOR", 0));
        // In day mode the colour goes under TEXT_COLOR only, and the night key stays absent.
        assertFalse(reader.prefs.prefs.contains("text_color_dark"));
        reader.textColorButton.performClick();
        assertEquals(View.GONE, reader.textColorLayout.getVisibility());
    }

    @Test
    public void storyItemRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new StoryItem("title", null, "tag").writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins where writing did.
        parcel.setDataPosition(0);
        StoryItem copy = StoryItem.CREATOR.createFromParcel(parcel);
        assertEquals("title", copy.title);
        // A null content survives the round trip as null.
        assertNull(copy.content);
        assertEquals("tag", copy.tag);
    }

    @Test
    public void databaseLookupsOnAMissingIdFallBack() {
        startMain();
        StoryDatabase database = StoryDatabase.getInstance(main);
        // Unknown id 99 gives the literal fallbacks title and content and a false flag, and an
        // unknown title maps to id 0.
        assertEquals("title", database.getTitle(99));
        assertEquals("content", database.getContent(99));
        assertFalse(database.isFavorite(99));
        assertEquals(0, database.getIdByTitle("no such chapter"));
        // The fallbacks leave the real rows alone: row 4 still shows chapter 5.
        assertEquals(title(5), ((TextView) row(0, 4).findViewById(R.id.external_titles)).getText().toString());
    }
}
