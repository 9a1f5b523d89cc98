/*
 * Toggles a story's favorite state when its button is tapped. It flips the row in the database,
 * swaps in and tints the matching icon, and copies the new flag to the fragment, to its arguments
 * and to Main.
 */
package app.reader.ui;

import android.view.View;

import com.melvetor.novelfiftyone.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final StoryContentFragment owner;

    public FavoriteClickListener(StoryContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isFavorite) {
            owner.dbHelper.toggleFavorite(owner.storyId);
            owner.favoriteButton.setImageResource(R.drawable.ic_unfavorite);
            // Both branches make the same toggleFavorite call; only the icon and the new flag
            // differ. The plain setImageResource is then replaced by the tinted drawable from
            // applyTintedIcon.
            owner.applyTintedIcon(R.drawable.ic_unfavorite, owner.favoriteButton);
            owner.isFavorite = false;
        } else {
            owner.dbHelper.toggleFavorite(owner.storyId);
            owner.favoriteButton.setImageResource(R.drawable.ic_favorite);
            owner.applyTintedIcon(R.drawable.ic_favorite, owner.favoriteButton);
            owner.isFavorite = true;
        }
        // The argument keeps the flag too, since applyPreferences reads it again on every resume.
        owner.getArguments().putBoolean("is_favorite", owner.isFavorite);
        owner.mainActivity.toggleFavorite(owner.storyNumber, owner.storyId);
    }
}
