/*
 * Wraps a context in the theme overlay named by a view's attributes or default style, then applies
 * the view's own android:theme or app theme on top so those values win over the overlay. The
 * original context comes back unchanged when no overlay is set.
 */
package app.themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.skillinn.lottodubaiapp.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayId;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        boolean isThemeWithViewOverlay = true;
        themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // A context that is already a ContextThemeWrapper for this very overlay is not wrapped a
        // second time.
        if (!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != themeOverlayId) {
            isThemeWithViewOverlay = false;
        }
        if (themeOverlayId == 0 || isThemeWithViewOverlay) {
            return context;
        }
        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeOverlayId);
        // android:theme (index 0) takes precedence; the app theme (index 1) is used only when the
        // first is 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = ta.getResourceId(0, 0);
        int appThemeId = ta.getResourceId(1, 0);
        if (themeId == 0) {
            themeId = appThemeId;
        }
        ta.recycle();
        if (themeId != 0) {
            // force = true lets the view's theme override values the overlay already set.
            wrappedContext.getTheme().applyStyle(themeId, true);
        }
        return wrappedContext;
    }
}
