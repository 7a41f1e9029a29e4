package app.ui.callbacks;

import android.view.View;

import com.example.lottodubaiapp.RegisterActivity;

import network.ApiCallbacks;
import network.RequestError;

public class RegisterErrorListener implements ApiCallbacks.ErrorCallback {

    public final RegisterActivity activity;

    public RegisterErrorListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onError(RequestError error) {

        // Only the progress bar is hidden, and no message is shown for a failed registration.
        activity.progressBar.setVisibility(View.GONE);
    }
}
