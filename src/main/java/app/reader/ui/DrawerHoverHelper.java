package app.reader.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.melvetor.novelfiftyone.Main;

public class DrawerHoverHelper extends c.b.a.a.f_2 {
    public final Main mainActivity;

    public DrawerHoverHelper(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Always returns false. The drawer is closed via x(START) only when s(START) is true and
     * drawerSwiped is false. Both logs run either way.
     */
    public boolean a(View view, int position) {
        if (mainActivity.drawerLayout.s(Gravity.START)) {
            if (!mainActivity.drawerSwiped) {
                mainActivity.drawerLayout.x(Gravity.START);
            }
        } if (view != null) {
            Log.d("Main", "view: hover" + position);
        }
        Log.d("Main", "onHover: ");
        return false;
    }
}
