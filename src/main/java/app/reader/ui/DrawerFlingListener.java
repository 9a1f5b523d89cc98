/*
 * Turns a fling into drawer moves: the detector calls onFling, which opens or closes the start
 * drawer of the held FantasyDrawerLayout, while onDown claims each touch so that a fling can be
 * detected.
 */
package app.reader.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

import com.github.mzule.fantasyslide.FantasyDrawerLayout;

public class DrawerFlingListener extends GestureDetector.SimpleOnGestureListener
{
    // NOTE: تصريح بمتغيرات الأداة
    public FantasyDrawerLayout drawer;

    public DrawerFlingListener(FantasyDrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        float dx = Math.abs(event2.getX() - event1.getX());
        float dy = Math.abs(event2.getY() - event1.getY());

        // Only a mostly horizontal fling acts: a rightward fling opens the drawer and a leftward
        // one closes it. Vertical or equal moves do nothing but still return true.
        if (dx > dy) {
            if (event2.getX() > event1.getX()) {
                drawer.openDrawer(Gravity.START);
                Log.d("ContentValues", "onFling:  1");
            } else {
                drawer.closeDrawer(Gravity.START);
                Log.d("ContentValues", "onFling:  2");

            }
        } else if (dx < dy) {
            if (event2.getY() > event1.getY()) {
                ;
            } else {
            }

        } else {
            return true;
        }

        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
