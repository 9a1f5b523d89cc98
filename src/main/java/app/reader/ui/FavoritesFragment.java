/*
 * Lists the titles of stories flagged as favorites. run() queries story_content for rows with
 * is_favorite=1, builds one TitleItem per row with the favorite icon, and installs a fresh
 * TitlesAdapter whose callbacks point to the host activity. onViewCreated calls run once, and
 * because the class is a Runnable it can be run again to refresh the list. removeItem drops one
 * row without querying the database again.
 */
package app.reader.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements Runnable {
    public HostActivity activity;
    public StoryDatabase dbHelper;
    public ArrayList<TitleItem> favoriteItems;
    public RecyclerView recyclerView;
    public TitlesAdapter adapter;
    /**
     * The fragment is not yet attached when this field is initialized, so the value is reassigned
     * in onViewCreated and in run.
     */
    public Context context = getContext();
    public View rootView;

    public void removeItem(int position) {
        // position must be a valid index into favoriteItems, or remove throws
        // IndexOutOfBoundsException. The adapter is told of a one-item removal and is handed the
        // same list.
        favoriteItems.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        adapter.titles = favoriteItems;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        activity = (Main) getActivity();
        // The adapter is built in run(), which is reached from onViewCreated before
        // onActivityCreated. On that first run activity was still null, so the callbacks are
        // filled here.
        adapter.callbacks = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state bundle is not forwarded to the base class.
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_titles_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dbHelper = StoryDatabase.getInstance(context);
        run();
    }

    @Override
    public void run() {
        context = getContext();
        CardView updateCard = rootView.findViewById(R.id.updbutt_layout);
        // The update card in the shared titles layout is hidden in this list.
        updateCard.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dbHelper = StoryDatabase.getInstance(context);
        if (favoriteItems != null) {
            // Empties the previous list in place before the new one replaces it.
            favoriteItems.clear();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<TitleItem> items = new ArrayList<>();
        // Only the title column is read, so each item is filled with just a title and the favorite
        // icon.
        Cursor cursor = db.rawQuery("SELECT title FROM story_content WHERE is_favorite=1", null);
        // moveToFirst returns false on an empty result, which leaves items empty and produces an
        // empty list.
        if(cursor.moveToFirst())
        {
            do
            {
                TitleItem item = new TitleItem();
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                item.iconRes = R.drawable.ic_favorite;
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        favoriteItems = items;
        adapter = new TitlesAdapter(context, items, 1);
        adapter.callbacks = activity;
        recyclerView.setAdapter(adapter);
    }
}
