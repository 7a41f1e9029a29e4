package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Captures its arguments so the offset is computed from the bar's state at run time, which may be
 * a posted, later moment.
 */
public class BottomBarTranslateRunnable implements Runnable {
    public final boolean animate;
    public final BottomAppBar bottomBar;
    public final int mode;
    public final ActionMenuView menuView;

    public BottomBarTranslateRunnable(BottomAppBar bottomBar2, ActionMenuView menuView2, int mode2, boolean animate2) {
        this.bottomBar = bottomBar2;
        this.menuView = menuView2;
        this.mode = mode2;
        this.animate = animate2;
    }

    @Override
    public void run() {
        this.menuView.setTranslationX(this.bottomBar.A(this.menuView, this.mode, this.animate));
    }
}
