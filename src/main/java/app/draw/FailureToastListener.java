package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * On failure, hides the loader and shows its message asking the user to retry. No retry is made
 * here.
 */
public class FailureToastListener implements Response.ErrorListener {

    public final NextDrawFragment fragment;
    public final String message;

    public FailureToastListener(NextDrawFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Printed before the attach check, so a failure is logged even after the fragment has left
        // its activity.
        error.printStackTrace();
        // A fragment that has left its activity has no screen to tell.
        if (fragment.getActivity() == null) {
            return;
        }
        // Views are touched only after the attach check, while the fragment has an activity to
        // show them in.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.getActivity(), message,
                Toast.LENGTH_LONG)
                .show();
    }
}
