package app.draw;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * A failed destroy: asks the user to retry.
 */
public class DestroyTokenErrorListener extends FailureToastListener {
    /**
     * Only the message differs from the base; the toast shows only while the fragment is attached.
     */
    public DestroyTokenErrorListener(NextDrawFragment fragment) {
        super(fragment, "Tokens not destroyed please try again!");
    }
}
