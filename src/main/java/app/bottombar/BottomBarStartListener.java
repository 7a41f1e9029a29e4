package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animator listener that holds a bottom bar. Only the start callback is overridden.
 */
public class BottomBarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public BottomBarStartListener(BottomAppBar bottomBar2) {
        this.bottomBar = bottomBar2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        throw null;
    }
}
