/*
 * Merges the result of a remote query into the local story_content table. When a document's title
 * matches a local story and its replaced field is "1", that row's content is updated. A title with
 * no local match is cleaned and inserted as a new non-favorite row. Each write posts
 * NotifyDataChangedTask and then RefreshTitlesTask to the owner's handler, which runs them in
 * posting order.
 */
package app.reader.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Map;

public class TitlesSyncListener implements OnCompleteListener<QuerySnapshot> {
    public final TitlesFragment owner;

    public TitlesSyncListener(TitlesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        Log.d("TitlesList", " documents: ");
        if (task.isSuccessful()) {
            // The local list is read once, so a title inserted earlier in this same pass is not
            // matched again, and a second document with that title is inserted too.
            ArrayList<TitleItem> items = owner.database.getAllStories();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Log.d("TitlesList", "successful process");
                Map<String, Object> data = document.getData();
                Log.d("TitlesList", document.getId() + " => " + data);
                Log.i("TitlesList", "onDataChange: snap" + document.toString());
                // exist goes false once any local title matches. The insert check runs after the
                // loop, so a title with no local match is inserted even when there are no local stories.
                boolean exist = true;
                for (int i = 0; i < items.size(); i++) {
                    String documentTitle = document.getString("title");
                    if (items.get(i).title.equals(documentTitle)) {
                        Log.d("TitlesList", "title: " + documentTitle);
                        String isReplaced = document.getString("replaced"); 
                        // A missing replaced field skips the update, yet the title still counts as
                        // matched and is not inserted.
                        if (isReplaced != null) {
                            Log.d("TitlesList", "title:no null ");
                            if (isReplaced.equals("1")) {
                                Log.d("TitlesList", "title: replaced");
                                StoryDatabase db = owner.database;
                                int id = db.getIdByTitle(documentTitle);
                                String newContent = document.getString("content");
                                String idString = String.valueOf(id);
                                SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                Log.d("StoryDataBase", "updateRowById: id" + id);
                                Log.d("StoryDataBase", "updateRowById: content" + newContent);
                                cv.put("content", newContent);
                                // Only the content column of the row with that _id changes; the
                                // title and favorite flag stay as they were.
                                sqLiteDatabase.update("story_content", cv, "_id=?", new String[] { idString});
                                owner.handler.post(new NotifyDataChangedTask(owner));
                                owner.handler.post(new RefreshTitlesTask(owner));
                            }
                        } Log.i("TitlesList", "onDataChange: true");
                        exist = false;

                    }
                }
                if (exist) {
                    String title = document.getString("title");
                    String content = document.getString("content");
                    // Strips every double quote and plus sign, turns each literal backslash
                    // followed by n into a line break, and then trims. For example, "Hi+" then
                    // backslash, n, "there" becomes Hi, a line break, there.
                    String formattedContent = content.replace("\"", "").replace("+", "").replace("\\n", "\n").trim();
                    StoryDatabase db = owner.database;
                    Log.d("StoryDataBase", "updateTable: db" + db.database);
                    // The shared connection is opened on first use, when the database object has
                    // none yet.
                    if (db.database == null) {
                        db.database = db.getWritableDatabase();
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("title", title);
                    cv.put("content", formattedContent);
                    // New stories start as not favorite, stored as the string "0".
                    cv.put("is_favorite", "0");
                    Log.d("StoryDataBase", "updateTable: cv" + cv.toString());
                    db.database.insert("story_content", null, cv);
                    owner.handler.post(new NotifyDataChangedTask(owner));
                    owner.handler.post(new RefreshTitlesTask(owner));
                    // titlesChanged is set only for inserts, not for content replacements.
                    owner.titlesChanged = true;
                }
            }
        } else {
            // On failure only the exception is logged, and local rows stay untouched.
            Log.d("TitlesList", "Error getting documents: ", task.getException());
        }
    }
}
