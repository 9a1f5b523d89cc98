/*
 * A fragment whose creation reads the shared ThemePrefs and StoryDatabase instances and asks
 * Firestore for the settings/ads document, handing the reply to RemoteConfigListener. Its view
 * lists every story the database returns through a TitlesAdapter whose callbacks are host. It also
 * holds a card that fetches the remote chapters collection for TitlesSyncListener, then shows a
 * result toast. RefreshTitlesTask copies this fragment's titles reference into adapter.titles, so
 * a replaced titles list reaches the adapter only once that task runs.
 */
package app.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

import java.util.ArrayList;

/**
 * The chapter list (first tab): every chapter of the database, and the update card that merges
 * the remote chapter collection into it. Its creation fetches the remote ad settings.
 */
public class TitlesFragment extends Fragment {
    /**
     * Path of the Firestore collection that the update card fetches in full.
     */
    public static final String CHAPTERS = "chapters";
    /**
     * A document path, collection then document id, requested once per onCreate.
     */
    public static final String SETTINGS = "settings/ads";
    public boolean loaded;
    public boolean expanded;
    public boolean titlesChanged;
    public HostActivity host;
    /**
     * Must be set before the view is created: onCreateView reads its viewPager and would throw on
     * null.
     */
    public Main hostActivity;
    /**
     * Filled from the database in onCreateView; at that point it is the same list object the
     * adapter was given.
     */
    public ArrayList<TitleItem> titles;
    public TitlesAdapter adapter;
    public StoryDatabase database;
    public ViewPager viewPager;
    public ThemePrefs themePrefs;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themePrefs = ThemePrefs.getInstance(getContext());
        database = StoryDatabase.getInstance(getContext());
        // The request is asynchronous; RemoteConfigListener gets this fragment and handles the
        // reply whenever the task completes, possibly after the view is shown.
        FirebaseFirestore.getInstance().document(SETTINGS).get().addOnCompleteListener(new RemoteConfigListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_titles_list, container, false);
        viewPager = hostActivity.viewPager;
        titles = database.getAllStories();
        adapter = new TitlesAdapter(getContext(), titles, 0);
        adapter.callbacks = host;
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        CardView updateCard = rootView.findViewById(R.id.updbutt_layout);
        updateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new UpdateToast(v.getContext(), 1, 1).show();
                // Cleared before each fetch and read only once that fetch completes, so the result
                // toast reflects this tap alone.
                titlesChanged = false;
                FirebaseFirestore.getInstance().collection(CHAPTERS).get()
                        .addOnCompleteListener(new TitlesSyncListener(TitlesFragment.this))
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                // Registered second on the same task; titlesChanged alone picks
                                // which of the two result messages appears.
                                new UpdateToast(v.getContext(), 0, titlesChanged ? 2 : 3).show();
                            }
                        });
            }
        });
        return rootView;
    }
}
