/*
 * A custom toast for update status. It inflates its own layout, colors the background by mode,
 * picks one of three messages by code and pins the toast to the top center. A duration of 1 means
 * short and any other value means long. updateStateCode 1 selects waitingMessage, 2 selects
 * updatedMessage and 3 selects noUpdateMessage, while any other code leaves the layout's default
 * text.
 */
package app.reader.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetor.novelfiftyone.R;

public class UpdateToast extends Toast
{
    public String waitingMessage = "الرجاء الاإنتظار قليلا (:  ....";
    public String updatedMessage = "لقد تم التحديث واضافة فصول جديده استمتعوا بالقراءه";
    public String noUpdateMessage = "لا يوجد تحديث في الوقت الحالي ";
    public TextView messageView;
    public UpdateToast(Context context, int duration, int updateStateCode) {
        super(context);
        if (duration == 1) {
            setDuration(Toast.LENGTH_SHORT);
        } else {
            setDuration(Toast.LENGTH_LONG);
        }
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.update_toast_layout, null, false);
        setView(toastLayout);
        ThemePrefs prefs = ThemePrefs.getInstance(toastLayout.getContext());
        RelativeLayout toastContainer = toastLayout.findViewById(R.id.toast_layout);
        // The layout root's background must be a GradientDrawable. Mode 1 gets a fixed dark gray,
        // rgb(22, 22, 22), and other modes get the theme color.
        GradientDrawable bkgCirc = (GradientDrawable) toastLayout.getBackground();
        if (prefs.getMode() == 1) {
            bkgCirc.setColor(Color.rgb(22, 22, 22));
        } else {
            bkgCirc.setColor(prefs.getThemeColor());
        }
        bkgCirc.setCornerRadius(100);
        messageView = toastLayout.findViewById(R.id.toast_text);
        switch (updateStateCode) {
            case 1:
                messageView.setText(waitingMessage);
                break;
            case 2:
                messageView.setText(updatedMessage);
                break;
            case 3:
                messageView.setText(noUpdateMessage);
        }
        setGravity(Gravity.TOP, 0, 0);
        // The second setGravity call replaces the first, so the toast ends up at the top and
        // centered horizontally.
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
