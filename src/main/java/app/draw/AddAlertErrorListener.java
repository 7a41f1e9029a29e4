package app.draw;

import android.view.View;
import android.widget.Toast;

import network.ApiCallbacks;
import network.RequestError;

/**
 * On failure, hides the loader and asks the user to retry. No retry is made here.
 */
public class AddAlertErrorListener implements ApiCallbacks.ErrorCallback {

    public final AddDrawTimeFragment fragment;

    public AddAlertErrorListener(AddDrawTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.g(), "Schedule not added please try again!",
                Toast.LENGTH_LONG)
                .show();
    }
}
