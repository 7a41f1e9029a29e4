/*
 * Volley error callback for registration. It hides the progress bar and shows a dialog saying
 * either that the registration was refused or that the server is not responding.
 */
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

        // A refusal (a 4xx answer) is told apart from a timeout or a server error.
        activity.progressBar.setVisibility(View.GONE);
        // A null networkResponse, as on a timeout, or any status of 500 or above gives the server
        // message. A status below 500, e.g. 409, gives the refusal.
        boolean refused = error.networkResponse != null && error.networkResponse.statusCode < 500;
        activity.alertHelper.showDialog(activity, "Registration failed..",
                refused ? "Sorry! Your registration was not accepted" : "Sorry! Currently Server is not responding", false);
    }
}
