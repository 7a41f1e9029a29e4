package app.draw;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * A failed token check: asks the user to retry.
 */
public class TokenDetailErrorListener extends FailureToastListener {
    public TokenDetailErrorListener(NextDrawFragment fragment) {
        // The toast shows only if the fragment is still attached when the error arrives.
        super(fragment, "Token details not found, please try again!");
    }
}
