package app.reader.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.github.mzule.fantasyslide.SimpleFantasyListener;
import com.melvetor.novelfiftyone.Main;

public class DrawerHoverHelper extends SimpleFantasyListener {
    public final Main mainActivity;

    public DrawerHoverHelper(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Always returns false. The drawer is kept open via openDrawer(START) only when
     * isDrawerOpen(START) is true and drawerSwiped is false. Both logs run either way.
     */
    public boolean onHover(View view, int position) {
        if (mainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
            if (!mainActivity.drawerSwiped) {
                mainActivity.drawerLayout.openDrawer(Gravity.START);
            }
        } if (view != null) {
            Log.d("Main", "view: hover" + position);
        }
        Log.d("Main", "onHover: ");
        return false;
    }
}
