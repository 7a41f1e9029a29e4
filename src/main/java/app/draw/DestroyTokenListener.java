package app.draw;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * Destroyed tokens: tells the user they are gone.
 */
public class DestroyTokenListener extends SuccessToastListener {
    public DestroyTokenListener(NextDrawFragment fragment) {
        // Shown only when the response's isSuccess field is the string "true".
        super(fragment, "Your drawn tokens are destroyed");
    }
}
