/*
 * Shows or hides the fragment's text color row on each tap, keeping textColorVisible in step with
 * the layout. It relies on onCreateView having set the flag and found the layout.
 */
package app.reader.ui;

import android.view.View;

public class TextColorToggleListener implements View.OnClickListener {
    public final StoryContentFragment owner;

    public TextColorToggleListener(StoryContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.textColorVisible) {
            owner.textColorLayout.setVisibility(View.VISIBLE);
            owner.textColorVisible = true;
        } else {
            owner.textColorLayout.setVisibility(View.GONE);
            owner.textColorVisible = false;
        }
    }
}
