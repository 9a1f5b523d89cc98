/*
 * Binds TitleItem rows to cards that show a story title and a favorite icon tinted with the theme
 * color. The favorite button reads the current state from StoryDatabase by the shown title and
 * swaps the icon. It then tells Main or its textFragment, depending on mode, and only after that
 * flips the database flag. Tapping a card packs the story's title, content, favorite flag and id
 * into a Bundle and pushes a StoryContentFragment into Main's frame on the back stack. context
 * must be the Main activity, and callbacks must be set to it before any card is tapped.
 */
package app.reader.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

import java.util.ArrayList;
import java.util.Objects;

public class TitlesAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<TitleItem> titles;
    /**
     * The tapped card's list position plus one, written by the card listener.
     */
    public int clickedPosition;
    public HostActivity callbacks;
    public StoryDatabase database;
    /**
     * Chooses the favorite-button branch: 0 reports through Main.updateFavorites, and 1 through
     * Main.toggleFavorite and textFragment.
     */
    public int mode;

    public TitlesAdapter(Context context,ArrayList<TitleItem> titles, int mode) {
        this.context = context;
        this.titles = titles;
        this.database = StoryDatabase.getInstance(context);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        int number = viewHolder.getAdapterPosition() +1;
        Log.d("RecyclerViewAdapter", "postion: "+number);
        viewHolder.titleView.setText(database.getTitle(number)); 
        // The list item's title is the text that stays on screen, and both click listeners look up
        // the story id from this text.
        viewHolder.titleView.setText(titles.get(position).title);
        viewHolder.favoriteButton.setImageResource(titles.get(position).iconRes);
        tintFavoriteIcon(titles.get(position).iconRes , viewHolder.favoriteButton); 
        // The card's tag carries the list position that the card listener reads back.
        viewHolder.cardView.setTag(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter_titles,viewGroup,false);
        return new TitleViewHolder(view);
    } 
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageButton favoriteButton;
        public CardView cardView; 
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.external_titles);
            favoriteButton = itemView.findViewById(R.id.favorite_image);
            cardView = itemView.findViewById(R.id.card_view); 
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (favoriteButton != null) {
                            // The story id is found from the title text the card shows, not from
                            // the list position.
                            int id = database.getIdByTitle(titleView.getText().toString());
                            // The icon shows the state after the toggle, so a current favorite
                            // gets the unfavorite icon. database.toggleFavorite runs last, so both
                            // mode branches still see the old state.
                            if (database.isFavorite(id)) {
                                favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                                tintFavoriteIcon(R.drawable.ic_unfavorite, favoriteButton);
                            } else {
                                favoriteButton.setImageResource(R.drawable.ic_favorite);
                                tintFavoriteIcon(R.drawable.ic_favorite, favoriteButton);
                            } if (mode == 1) {
                                Main mainActivity = ((Main) context);
                                // Mode 1 passes this row's position and the story id to Main, then
                                // marks row id-1 of textFragment's list as unfavorite; for
                                // example, id 3 updates row 2.
                                mainActivity.toggleFavorite(getAdapterPosition(), id);
                                TitlesFragment textFragment = mainActivity.textFragment;
                                textFragment.titles.get(id - 1).iconRes = R.drawable.ic_unfavorite;
                                textFragment.adapter.notifyItemRangeChanged(id - 1, 1);
                                textFragment.adapter.titles = textFragment.titles;
                            } if (mode == 0) {
                                Main mainActivity = ((Main) context);
                                if (!database.isFavorite(id)) {
                                    titles.get(getAdapterPosition()).iconRes = R.drawable.ic_favorite;
                                    int j = 0; 
                                    // Walks down from id-1 to the nearest id that is a favorite.
                                    // With id 5, where ids 4 and 3 are not favorites and 2 is, j
                                    // becomes 2; j stays 0 if none is found.
                                    for (int i = id - 1; i >= 0; i--) {
                                        if (database.isFavorite(i)) {
                                            j = i;
                                            break;
                                        }
                                    }
                                    Log.d("RecyclerViewAdapter", "onClick: j" + j);
                                    // Passes 1 and j when the story is becoming a favorite, and 0
                                    // and 0 when it stops being one.
                                    mainActivity.updateFavorites(database.getTitle(id), 1, j);
                                } else {
                                    titles.get(getAdapterPosition()).iconRes = R.drawable.ic_unfavorite;
                                    mainActivity.updateFavorites(database.getTitle(id), 0, 0);
                                }

                            }database.toggleFavorite(id);
                        }
                    }
                });
            cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The tag holds the 0-based list position, and adding one gives a 1-based
                        // index, so the third card gives 3.
                        clickedPosition = (int) v.getTag();
                        clickedPosition += 1;
                        int id = database.getIdByTitle(titleView.getText().toString()); 
                        String content;
                        Boolean isFavorite;
                        // Mode 0 takes the title from the full story list at that same position,
                        // so that list's order must match this adapter's rows; mode 1 uses the
                        // shown text.
                        if (mode == 0) {
                            content = database.getContent(id);
                            ArrayList<TitleItem> items = database.getAllStories();
                            isFavorite = database.isFavorite(id);
                            bundle.putString("story_title", items.get(clickedPosition - 1).title);
                            bundle.putBoolean("is_favorite", isFavorite);
                            bundle.putString("story_content", content);
                            bundle.putInt("id", id);
                            bundle.putInt("number", getAdapterPosition());
                        } else {
                            content = database.getContent(id);
                            isFavorite = database.isFavorite(id);
                            bundle.putString("story_title", titleView.getText().toString());
                            bundle.putBoolean("is_favorite", isFavorite);
                            bundle.putString("story_content", content);
                            bundle.putInt("id", id);
                            bundle.putInt("number", getAdapterPosition());
                        }   
                        // Here callbacks, not context, supplies the Main instance.
                        Main mainActivity = ((Main) callbacks);
                        mainActivity.fragmentTransaction = mainActivity.fragmentManager.beginTransaction();
                        mainActivity.contentFragment = new StoryContentFragment();
                        mainActivity.contentFragment.setArguments(bundle);
                        // Arguments are attached before the transaction, and mainLayout and the
                        // title are set before commit() is called.
                        mainActivity.fragmentTransaction.add(R.id.frame, mainActivity.contentFragment);
                        mainActivity.fragmentTransaction.addToBackStack(null);
                        mainActivity.contentFragment.mainLayout = mainActivity.linearLayout;
                        mainActivity.setTitle(bundle.getString("story_title"));
                        mainActivity.fragmentTransaction.commit();
                        // When isReady is false, an InterstitialAdRunnable is posted to the main
                        // looper and runs after this click handler returns; pageCounter rises for
                        // every opened story.
                        if (!mainActivity.isReady) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new InterstitialAdRunnable(mainActivity));
                        } mainActivity.pageCounter += 1;
                        Log.d("RecyclerViewAdapter", "MyViewHolder: id" + id);

                    }
                });
        } 
    }
    public final void tintFavoriteIcon(int resourceId, ImageView icon) {
        // The tint comes from ThemePrefs, so icons follow the stored theme; a color of 0 throws
        // IllegalStateException before any drawable is changed.
        int themeColor = ThemePrefs.getInstance(context).getThemeColor();

        Drawable unwrappedDrawable = ContextCompat.getDrawable(context, resourceId);
        Objects.requireNonNull(unwrappedDrawable, " ");
        if (themeColor == 0) {
            throw new IllegalStateException("  ");
        }
        // mutate() gives this drawable its own state, so tinting it does not recolor other
        // drawables loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, themeColor);
        // SRC_IN keeps the icon's shape and fills it with the tint color.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        Objects.requireNonNull(wrappedDrawable, " ");
        icon.setImageDrawable(wrappedDrawable);
    }
    @Override
    public long getItemId(int position) {
        // -1 is RecyclerView.NO_ID, so rows have no stable ids.
        return -1;
    } 
}
