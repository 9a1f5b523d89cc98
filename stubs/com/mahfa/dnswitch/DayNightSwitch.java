// Stand-in for the dnswitch library's DayNightSwitch, which no registry serves: a view that shows
// its state as a dark (night) or light (day) fill, flips it on a tap and tells its listener.
package com.mahfa.dnswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class DayNightSwitch extends View {
    private boolean isNight;
    private int duration;
    private DayNightSwitchListener listener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The length of the flip animation in ms; this stand-in flips at once. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows a state without telling the listener. */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        invalidate();
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setIsNight(!isNight);
        if (listener != null) {
            listener.onSwitch(isNight);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(isNight ? 0xFF263238 : 0xFFFFD54F);
    }
}
