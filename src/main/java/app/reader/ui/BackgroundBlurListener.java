package app.reader.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * On the reader's first layout, reveals its view with a circular reveal: the counterpart of
 * Main.destroyContentFragment, from the same centre and up to the same radius.
 */
public class BackgroundBlurListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BackgroundHolder holder;
    public final View view;

    public BackgroundBlurListener(BackgroundHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int cx = view.getWidth();
        int cy = view.getHeight();
        int finalRadius = Math.max(view.getWidth(), view.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(holder.view, cx, cy, 0, finalRadius);
        holder.view.setVisibility(View.VISIBLE);
        anim.setDuration(2000);
        anim.start();
    }
}
