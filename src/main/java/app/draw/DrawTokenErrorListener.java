package app.draw;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * A failed token draw: asks the user to retry.
 */
public class DrawTokenErrorListener extends FailureToastListener {
    public DrawTokenErrorListener(NextDrawFragment fragment) {
        // The request is not sent again; the user has to start the draw again.
        super(fragment, "Token not drawn please try again!");
    }
}
