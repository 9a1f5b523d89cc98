// Stand-in for the fantasyslide library's SideBar, which no registry serves: a vertical layout
// whose children stay clickable and which tells its listener the child a finger moves over.
package com.github.mzule.fantasyslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SideBar extends LinearLayout {
    private SimpleFantasyListener fantasyListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFantasyListener(SimpleFantasyListener fantasyListener) {
        this.fantasyListener = fantasyListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fantasyListener != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (ev.getY() >= child.getTop() && ev.getY() < child.getBottom()) {
                    fantasyListener.onHover(child, i);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
