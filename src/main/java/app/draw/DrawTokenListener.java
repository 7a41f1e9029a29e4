package app.draw;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * A stored token draw: tells the user it was drawn.
 */
public class DrawTokenListener extends SuccessToastListener {
    public DrawTokenListener(NextDrawFragment fragment) {
        // A response without isSuccess still hides the loader but shows no toast.
        super(fragment, "Token drawn successfully");
    }
}
