/*
 * Keeps the story chapters in an SQLite table and hands out one shared instance of that store.
 * Each row holds a title, the chapter text and an is_favorite flag. onCreate builds the table and
 * fills it from string arrays in the app resources. onUpgrade drops the table and fills it again.
 * The id lookups return the text, the title or the favorite flag, and each falls back to a fixed
 * value when no row matches. getAllStories turns every row into a TitleItem whose icon shows the
 * flag. toggleFavorite reads the flag through isFavorite and then writes the opposite value.
 */
package app.reader.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvetor.novelfiftyone.R;

import java.util.ArrayList;

/**
 * OVERVIEW:
 * - It is the story database class
 * - members:
 *      + instance
 *      + database
 *      + pendingText
 *      + favoriteValue
 *
 * - public methods:
 *      + getInstance()
 *      + getTitle()
 *      + getAllStories()
 *      + getContent()
 *      + isFavorite()
 *      + toggleFavorite()
 *      + getIdByTitle()
 * */
public class StoryDatabase extends SQLiteOpenHelper {

    /* Singleton instance and database handle */
    public static StoryDatabase instance;
    public SQLiteDatabase database;

    /* Temporary favorite value used during toggle */
    public String favoriteValue;

    public String pendingText;

    /* Gives onCreate the shipped chapters */
    public final Context context;

    /**
     * The helper is opened under the name "DATA_BASE" at version 1. Raising the version number
     * makes the next open run onUpgrade.
     */
    public StoryDatabase(Context context) {
        super(context, "DATA_BASE", null, 1);
        this.context = context;
        ThemePrefs.getInstance(context);
    }

    /* Thread-safe singleton access */
    public static synchronized StoryDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's context, so the shared
            // instance does not keep an Activity alive.
            instance = new StoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /* Create the table and fill it with the chapters that ship in res/values/chapters.xml */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_favorite holds the text "0" or "1", not a number. isFavorite and getAllStories test
        // it by string equality with "1".
        db.execSQL("CREATE TABLE story_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, is_favorite TEXT)");
        String[] titles = context.getResources().getStringArray(R.array.chapter_titles);
        String[] contents = context.getResources().getStringArray(R.array.chapter_contents);
        // The i-th title is paired with the i-th content, so the two arrays must be in the same
        // order, and contents needs at least as many entries as titles. On a fresh table
        // AUTOINCREMENT gives the first title _id 1, the second _id 2, and so on.
        for (int i = 0; i < titles.length; i++) {
            ContentValues values = new ContentValues();
            values.put("title", titles[i]);
            values.put("content", contents[i]);
            values.put("is_favorite", "0");
            db.insert("story_content", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table resets every favorite flag to "0" when it is seeded again.
        db.execSQL("DROP TABLE IF EXISTS story_content");
        onCreate(db);
    }

    /* Get story text by id; "content" when no row has this id */
    public String getContent(int id) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT content FROM story_content WHERE _id=?",
                new String[]{String.valueOf(id)});
        // The literal "content" is returned when the id has no row.
        String content = "content";
        if (c.moveToFirst()) {
            content = c.getString(0);
        }
        c.close();
        return content;
    }

    /* Get story title by id */
    public String getTitle(int id) {
        String sId = String.valueOf(id);

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT title FROM story_content WHERE _id=" + sId, null);

        String title = "title";
        // _id is the primary key, so the loop sees at most one row. A missing id leaves the
        // fallback "title".
        if (c.moveToFirst()) {
            do {
                title = c.getString(c.getColumnIndex("title"));
            } while (c.moveToNext());
        }

        c.close();
        return title;
    }

    /* Load all stories with icon state */
    public ArrayList<TitleItem> getAllStories() {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<TitleItem> data = new ArrayList<>();
        TitleItem story;

        Cursor c = db.rawQuery("SELECT * FROM story_content", null);

        if (c.moveToFirst()) {
            do {
                story = new TitleItem();
                story.title = c.getString(c.getColumnIndex("title"));

                // Any value other than "1", including the seeded "0", shows the unfavorite icon.
                if (c.getString(c.getColumnIndex("is_favorite")).equals("1")) {
                    story.iconRes = R.drawable.ic_favorite;
                } else {
                    story.iconRes = R.drawable.ic_unfavorite;
                }

                data.add(story);

            } while (c.moveToNext());
        }

        c.close();
        return data;
    }

    /* Check favorite state */
    public Boolean isFavorite(int id) {

        String sId = String.valueOf(id);
        Log.d("StoryDataBase", " id" + sId);

        SQLiteDatabase db = getReadableDatabase();
        // With the default "0", an id that has no row reads as not a favorite.
        String result = "0";

        Cursor c = db.rawQuery(
                "SELECT is_favorite FROM story_content WHERE _id=" + sId,
                null);

        if (c.moveToFirst()) {
            do {
                result = c.getString(c.getColumnIndex("is_favorite"));
            } while (c.moveToNext());
        }

        Log.d("StoryDataBase", "isFavorite " + result);
        c.close();

        if (result.equals("1")) {
            return true;
        }
        return false;
    }

    /* Toggle favorite state */
    public void toggleFavorite(int id) {

        // The current flag is read first, then the opposite value is written. For example, id 3
        // holding "0" gives favoriteValue "1", which is then saved. For an id with no row, the
        // update matches nothing.
        Boolean isFavorite = isFavorite(id);
        String sId = String.valueOf(id);

        ContentValues values = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();

        if (isFavorite) {
            favoriteValue = "0";
        } else {
            favoriteValue = "1";
        }

        values.put("is_favorite", favoriteValue);
        db.update("story_content", values, "_id=?", new String[]{sId});

        Log.d(
                "StoryDataBase",
                "Favorite: " + favoriteValue);
    }

    /* Resolve story id by title */
    public int getIdByTitle(String title) {

        SQLiteDatabase db = getReadableDatabase();
        // 0 comes back when no title matches, and seeded ids start at 1. If titles repeat, the
        // loop keeps the id of the last matching row.
        int id = 0;

        Cursor c = db.rawQuery(
                "SELECT _id FROM story_content WHERE title=?",
                new String[]{String.valueOf(title)});

        if (c.moveToFirst()) {
            do {
                id = c.getInt(c.getColumnIndex("_id"));
            } while (c.moveToNext());
        }

        c.close();
        return id;
    }

}
