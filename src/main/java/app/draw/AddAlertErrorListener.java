package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, hides the loader and asks the user to retry, while the fragment still has its
 * activity. No retry is made here.
 */
public class AddAlertErrorListener implements Response.ErrorListener {

    public final AddDrawTimeFragment fragment;

    public AddAlertErrorListener(AddDrawTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.getActivity(), "Schedule not added please try again!",
                Toast.LENGTH_LONG)
                .show();
    }
}
