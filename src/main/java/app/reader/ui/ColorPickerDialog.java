/*
 * Shows a dialog of twelve theme swatches. Tapping one records the chosen theme and its color in
 * public fields and reveals an animated preview button tinted with that color. The constructor
 * wires every swatch to this dialog's own onClick, and the switch in onClick maps each swatch id
 * to a Main.ThemeColor and a color resource. Until a swatch is tapped, themeSelected stays false,
 * selectedTheme stays null and selectedColor holds colorPrimary.
 */
package app.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public Button colorButton;
    public ThemePrefs prefs;
    public Boolean themeSelected;
    public Main.ThemeColor selectedTheme;
    public Animation buttonAnimation;
    public int selectedColor;

    public ColorPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.color_dialog);
        setCancelable(true);
        this.context = context;
        prefs = ThemePrefs.getInstance(context);
        colorButton = findViewById(R.id.color_button);
        // The preview button starts invisible and is only shown by onClick once a swatch has been
        // chosen.
        colorButton.setVisibility(View.INVISIBLE);
        themeSelected = false;

        LinearLayout colorDialogLayout = findViewById(R.id.color_dialog_layout);
        // The cast assumes the layout's background is a GradientDrawable. Its border takes the
        // current theme color from ThemePrefs, with a 6 px stroke.
        GradientDrawable gradientDrawable = (GradientDrawable) colorDialogLayout.getBackground();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(6, prefs.getThemeColor());

        buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.color_button_anim);
        bindThemeClick(null, R.id.red_theme);
        bindThemeClick(null, R.id.green_theme);
        bindThemeClick(null, R.id.pink_theme);
        bindThemeClick(null, R.id.gray_theme);
        bindThemeClick(null, R.id.blue_theme);
        bindThemeClick(null, R.id.light_blue_theme);
        bindThemeClick(null, R.id.fairozi_theme);
        bindThemeClick(null, R.id.brown_theme);
        bindThemeClick(null, R.id.yellow_theme);
        bindThemeClick(null, R.id.orange_theme);
        bindThemeClick(null, R.id.purple_theme);
        bindThemeClick(null, R.id.black_theme);
        // This is the default color before any choice. blue_theme maps to this same colorPrimary
        // resource in onClick.
        selectedColor = context.getResources().getColor(R.color.colorPrimary);
        // A transparent window background lets only the layout's own drawable show, instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // The passed view is ignored; the view is looked up by id.
    public final void bindThemeClick(View view, int id) {
        // Throws NullPointerException if the id is not in the color_dialog layout, since
        // findViewById then returns null.
        view = findViewById(id);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the switch, so any click routed here counts as a selection even
        // if its id matches no case.
        themeSelected = true;
        int id = view.getId();
        Log.d("ColorDialog", "onClick:inside ");
        switch (id) {
            case R.id.red_theme:
                selectedTheme = Main.ThemeColor.Red;
                selectedColor = context.getResources().getColor(R.color.red);
                break;
            case R.id.green_theme:
                selectedTheme = Main.ThemeColor.Green;
                selectedColor = context.getResources().getColor(R.color.green);
                break;
            case R.id.pink_theme:
                selectedTheme = Main.ThemeColor.Pink;
                selectedColor = context.getResources().getColor(R.color.pink);
                break;
            case R.id.gray_theme:
                selectedTheme = Main.ThemeColor.Gray;
                selectedColor = context.getResources().getColor(R.color.grey);
                break;
            case R.id.blue_theme:
                selectedTheme = Main.ThemeColor.Blue;
                selectedColor = context.getResources().getColor(R.color.colorPrimary);
                break;
            case R.id.purple_theme:
                selectedTheme = Main.ThemeColor.Purple;
                selectedColor = context.getResources().getColor(R.color.purple);
                break;
            case R.id.orange_theme:
                selectedTheme = Main.ThemeColor.Orange;
                selectedColor = context.getResources().getColor(R.color.orange);
                break;
            case R.id.yellow_theme:
                selectedTheme = Main.ThemeColor.Yellow;
                selectedColor = context.getResources().getColor(R.color.yellow);
                break;
            case R.id.fairozi_theme:
                selectedTheme = Main.ThemeColor.Fairozi;
                selectedColor = context.getResources().getColor(R.color.blueGreen);
                break;
            case R.id.brown_theme:
                selectedTheme = Main.ThemeColor.Brown;
                selectedColor = context.getResources().getColor(R.color.brown);
                break;
            case R.id.black_theme:
                selectedTheme = Main.ThemeColor.Black;
                selectedColor = context.getResources().getColor(R.color.dark_red);
                break;
            case R.id.light_blue_theme:
                selectedTheme = Main.ThemeColor.LightBlue;
                // This is the last case, so it needs no break to end the switch.
                selectedColor = context.getResources().getColor(R.color.blue);
        }
        colorButton.setVisibility(View.VISIBLE);
        // The same preview drawable is recolored on every tap, so only the latest choice shows,
        // and the animation restarts each time.
        GradientDrawable drawable = (GradientDrawable) colorButton.getBackground();
        drawable.setCornerRadius(30);
        drawable.setColor(selectedColor);
        colorButton.startAnimation(buttonAnimation);

    }
}
