/*
 * Toggles the text-size seek bar row on each tap and installs a listener that applies and saves
 * the chosen size. Every change sets the story text size and commits it under PROGRESS, which
 * applyPreferences reads back on resume.
 */
package app.reader.ui;

import android.view.View;
import android.widget.SeekBar;

public class TextSizeListener implements View.OnClickListener {
    public final StoryContentFragment owner;

    public TextSizeListener(StoryContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.seekBarVisible) {
            owner.seekBarLayout.setVisibility(View.VISIBLE);
            owner.seekBarVisible = true;
        } else {
            owner.seekBarLayout.setVisibility(View.GONE);
            owner.seekBarVisible = false;
        }
        // Each tap installs a new seek bar listener that replaces the previous one, so only one is
        // ever active.
        owner.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Small progress values snap to fixed text sizes
                if (progress < 21) {
                    // For example, progress 7 falls in the 5 to 8 range and becomes 14, while
                    // progress 21 or more is used as it is, so the saved size is never below 12.
                    if (progress >= 15 && progress < 21) {
                        progress = 18;
                    } else if (progress >= 9 && progress < 15) {
                        progress = 16;
                    } else if (progress >= 5 && progress < 9) {
                        progress = 14;
                    } else if (progress >= 0 && progress < 5) {
                        progress = 12;
                    }
                }
                owner.storyText.setTextSize(progress);
                owner.prefs.prefs.edit().putInt("PROGRESS", progress).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
