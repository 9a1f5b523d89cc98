/*
 * Builds the exit prompt. Its yes button opens the app's store listing through RateAppListener,
 * and its no button finishes the activity through ExitCancelListener. The primaryColor argument
 * tints the dialog border and the yes button. The context must be a Main instance, or the
 * constructor throws ClassCastException.
 */
package app.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melvetor.novelfiftyone.Main;
import com.melvetor.novelfiftyone.R;

public class ExitDialog extends Dialog
{
    public Button yesButton;
    public Button noButton;
    public Animation animation;
    public Main mainActivity;
    public ExitDialog(Context context, int primaryColor)
    {
        super(context);
        mainActivity = (Main) context;
        setContentView(R.layout.dialog_exit);
        setCancelable(true);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        animation = AnimationUtils.loadAnimation(context, R.anim.color_button_anim);
        // The animation starts as soon as the dialog is built, before it is shown.
        yesButton.startAnimation(animation);
        yesButton.setOnClickListener(new RateAppListener(this));
        noButton.setOnClickListener(new ExitCancelListener(this, context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout layout = findViewById(R.id.exit_layout);
        GradientDrawable gradientDrawable = (GradientDrawable) layout.getBackground();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(8, primaryColor);
        gradientDrawable.setCornerRadius(60);
        // The same local is reused for three different drawables. Each cast assumes that view's
        // background is a GradientDrawable, and each setting changes only that view's background.
        gradientDrawable = (GradientDrawable) yesButton.getBackground();
        gradientDrawable.setColor(primaryColor);
        gradientDrawable.setCornerRadius(120);
        gradientDrawable = (GradientDrawable) noButton.getBackground();
        gradientDrawable.setStroke(4, context.getResources().getColor(R.color.lightPink));
        gradientDrawable.setCornerRadius(120);
    }
}
