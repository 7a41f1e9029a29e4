package app.ui.callbacks;

import android.view.View;

import com.example.lottodubaiapp.RegisterActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RegisterErrorListener implements Response.ErrorListener {

    public final RegisterActivity activity;

    public RegisterErrorListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Only the progress bar is hidden, and no message is shown for a failed registration.
        activity.progressBar.setVisibility(View.GONE);
    }
}
