/*
 * Shows one story's title and text with reader controls: a favorite toggle, a text-size seek bar
 * and a row of text color buttons. Story data comes from the fragment arguments, read in
 * applyPreferences. Text size and colors come from ThemePrefs under the keys PROGRESS, TEXT_COLOR
 * and text_color_dark, chosen by whether the mode is 1. onCreateView finds the views and binds the
 * color buttons, onActivityCreated binds the size and color toggles, and onResume reapplies
 * preferences and hides the activity's linear_layout, which onPause shows again.
 */
package app.reader.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

import java.util.Objects;

public class StoryContentFragment extends Fragment {
    /**
     * These flags track the visibility of seekBarLayout and textColorLayout. They are boxed, so
     * they stay null until onCreateView sets both to false.
     */
    public Boolean seekBarVisible;
    public Boolean textColorVisible;
    public ImageView favoriteButton;
    public ImageView textSizeButton;
    public ImageView textColorButton;
    public View snapshotView;
    public StoryDatabase dbHelper;

    public Context context;

    public String storyTitle;

    public String storyContent;
    public int themeColor;

    /**
     * This is boxed and gets unboxed by the if checks, so applyPreferences must set it before any
     * of them run.
     */
    public Boolean isFavorite;
    public int storyId;
    public int storyNumber;
    public Main mainActivity;
    public LinearLayout seekBarLayout;
    public LinearLayout textColorLayout;
    public SeekBar seekBar;
    public LinearLayout mainLayout;
    public TextView storyText;
    public TextView titleText;
    public ThemePrefs prefs;
    public View rootView;
    public ImageButton greenButton, redButton, darkBlueButton, brownButton, blackButton, purpleButton;

    /**
     * Reads the theme color again on each call, so icons follow theme changes. mutate keeps the
     * tint from spreading to other drawables loaded from the same resource. Throws when the icon
     * id cannot be resolved or when the theme color is 0.
     */
    public final void applyTintedIcon(int iconRes, ImageView imageView) {
        themeColor = prefs.getThemeColor();
        Drawable iconDrawable = ContextCompat.getDrawable(context, iconRes);
        Objects.requireNonNull(iconDrawable, " ");
        if (themeColor == 0) {
            throw new IllegalStateException("  ");
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(iconDrawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, themeColor);
        // SRC_IN replaces the icon's colors with the tint while keeping its alpha shape.
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        Objects.requireNonNull(wrappedDrawable, " ");
        imageView.setImageDrawable(wrappedDrawable);
    }

    /**
     * Binds a swatch that recolors the story text at once and commits the color under
     * text_color_dark in mode 1 or TEXT_COLOR otherwise, so applyPreferences restores it on the
     * next resume.
     */
    public final void bindTextColorButton(View button, int color) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storyText.setTextColor(color);
                if (prefs.getMode() == 1) {
                    prefs.prefs.edit().putInt("text_color_dark", color).commit();
                } else {
                    prefs.prefs.edit().putInt("TEXT_COLOR", color).commit();
                }
            }
        });
    }

    public final void applyPreferences() {
        // A fragment created without arguments throws here, since the bundle is used without a
        // null check. Missing keys fall back to placeholder strings, false and 0.
        Bundle bundle = getArguments();
        storyTitle = bundle.getString("story_title", "Title");
        storyContent = bundle.getString("story_content", "Content");
        isFavorite = bundle.getBoolean("is_favorite", false);
        storyId = bundle.getInt("id", 0);
        storyNumber = bundle.getInt("number", 0);
        // Text size defaults to 18 when PROGRESS is unset. The same value goes into textSize and
        // the seek bar progress.
        storyText.setTextSize(prefs.textSize = prefs.prefs.getInt("PROGRESS", 18));
        seekBar.setProgress(prefs.textSize = prefs.prefs.getInt("PROGRESS", 18));
        // In mode 1 the text color defaults to white and both the title and the last swatch image
        // turn white. Otherwise the text defaults to black and the seek bar thumb takes the theme
        // color on API 21 and up.
        if (prefs.getMode() == 1) {
            storyText.setTextColor(prefs.darkTextColor = prefs.prefs.getInt("text_color_dark", Color.WHITE));
            purpleButton.setImageResource(R.drawable.white1);
            titleText.setTextColor(Color.WHITE);
        } else {
            storyText.setTextColor(prefs.textColor = prefs.prefs.getInt("TEXT_COLOR", Color.BLACK));
            purpleButton.setImageResource(R.drawable.purple1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                seekBar.setThumbTintList(ColorStateList.valueOf(prefs.getThemeColor()));
            }
        }
        // Called from both onCreateView and onResume, so the icons are retinted with the current theme color each
        // time.
        applyTintedIcon(R.drawable.ic_text_color, textColorButton);
        applyTintedIcon(R.drawable.ic_text_size, textSizeButton);
        if (isFavorite) {
            applyTintedIcon(R.drawable.ic_favorite, favoriteButton);
        } else {
            applyTintedIcon(R.drawable.ic_unfavorite, favoriteButton);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs textSizeButton and textColorButton already assigned by onCreateView, or this throws
        // NullPointerException.
        textSizeButton.setOnClickListener(new TextSizeListener(this));

        textColorButton.setOnClickListener(new TextColorToggleListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The activity doubles as the context. The cast to Main below throws ClassCastException if
        // any other activity hosts this fragment.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_story_content, container, false);
        prefs = ThemePrefs.getInstance(context);
        dbHelper = StoryDatabase.getInstance(context);
        mainActivity = (Main) context;
        storyText = rootView.findViewById(R.id.story_text);
        titleText = rootView.findViewById(R.id.story_title);
        seekBar = rootView.findViewById(R.id.seek_bar);
        favoriteButton = rootView.findViewById(R.id.favorite);
        textSizeButton = rootView.findViewById(R.id.text_size);
        textColorButton = rootView.findViewById(R.id.text_color);
        blackButton = rootView.findViewById(R.id.black);
        brownButton = rootView.findViewById(R.id.brown);
        greenButton = rootView.findViewById(R.id.green);
        redButton = rootView.findViewById(R.id.red);
        darkBlueButton = rootView.findViewById(R.id.dark_blue);
        purpleButton = rootView.findViewById(R.id.purple);
        // This runs before the color swatches are bound and before seekBarLayout is found, and it
        // needs only the views fetched above.
        applyPreferences();
        bindTextColorButton(blackButton, Color.BLACK);
        bindTextColorButton(redButton, Color.RED);
        bindTextColorButton(greenButton, Color.GREEN);
        bindTextColorButton(darkBlueButton, Color.BLUE);
        bindTextColorButton(brownButton, Color.rgb(73, 42, 22));
        // In mode 1 the purple swatch gives white, matching the white1 image that applyPreferences
        // set. Otherwise it gives the dark purple rgb(88, 22, 88).
        if (prefs.getMode() == 1) {
            bindTextColorButton(purpleButton, Color.WHITE);
        } else {
            bindTextColorButton(purpleButton, Color.rgb(88, 22, 88));
        }
        titleText.setText(storyTitle);
        seekBarVisible = textColorVisible = false;
        seekBarLayout = rootView.findViewById(R.id.seekbar_layout);
        textColorLayout = rootView.findViewById(R.id.text_color_layout);
        storyText.setText(storyContent);
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_favorite);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_unfavorite);
        }
        // The maximum is 40. TextSizeListener remaps progress below 21, so the sizes actually used
        // are 12, 14, 16, 18, and 21 through 40.
        seekBar.setMax(40);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        // snapshotView is the inflated root, which onStart hides and hands to the blur listener.
        snapshotView = rootView;
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d("TitlesList", "onPause: ContentFragment");
        // linear_layout belongs to the activity and is looked up once, then cached. This method
        // shows it and onResume hides it again.
        if (mainLayout == null) {
            mainLayout = getActivity().findViewById(R.id.linear_layout);
        }
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TitlesList", "onResume: ContentFragment");
        if (mainLayout == null) {
            mainLayout = getActivity().findViewById(R.id.linear_layout);
        }
        // Because applyPreferences runs here, preference changes made while the fragment was
        // paused take effect when it returns.
        mainLayout.setVisibility(View.GONE);
        applyPreferences();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // On API 21 and up, the root is hidden and a global layout listener receives the
            // holder and the view. A null snapshotView throws before anything changes and is only
            // logged.
            final BackgroundHolder backgroundHolder = new BackgroundHolder();
            try {
                backgroundHolder.view = snapshotView;
                backgroundHolder.view.setVisibility(View.INVISIBLE);

                ViewTreeObserver vto = backgroundHolder.view.getViewTreeObserver();
                // A ViewTreeObserver that is no longer alive throws IllegalStateException when a
                // listener is added, so the check comes first.
                if (vto.isAlive()) {
                    vto.addOnGlobalLayoutListener(new BackgroundBlurListener(backgroundHolder, backgroundHolder.view));
                }
            } catch (Exception e) {
                Log.d("TitlesList", "background is null ");
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.d("TitlesList", "onStop: ContentFragment");
    }
}
