package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animator listener tied to one bottom bar for the life of an animation.
 */
public class BottomBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public BottomBarEndListener(BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.bottomBar.e0++;
    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so this cleanup runs however the animation
     * stops.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.x(this.bottomBar);
        this.bottomBar.W = null;
    }
}
