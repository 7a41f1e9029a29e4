package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuListener extends AnimatorListenerAdapter {
    public final int alignmentMode;
    public final boolean animateMenu;
    public final BottomAppBar bottomBar;
    /**
     * End also fires after a cancel, so this flag keeps a cancelled run from touching the menu.
     */
    public boolean cancelled;
    public final ActionMenuView menuView;

    public BottomBarMenuListener(BottomAppBar bottomBar, ActionMenuView menuView, int alignmentMode, boolean animateMenu) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.alignmentMode = alignmentMode;
        this.animateMenu = animateMenu;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            // Read before f0 is reset below; after the reset it would always be 0.
            boolean shouldAnimateModeChange = this.bottomBar.f0 != 0;
            int i = this.bottomBar.f0;
            if (i != 0) {
                this.bottomBar.f0 = 0;
                this.bottomBar.getMenu().clear();
                this.bottomBar.n(i);
            }
            BottomBarTranslateRunnable delayedTranslationX = new BottomBarTranslateRunnable(this.bottomBar, this.menuView, this.alignmentMode, this.animateMenu);
            // After a menu rebuild the offset is posted to run in a later main-thread message.
            // Otherwise it is applied at once.
            if (shouldAnimateModeChange) {
                this.menuView.post(delayedTranslationX);
            } else {
                delayedTranslationX.run();
            }
        }
    }
}
