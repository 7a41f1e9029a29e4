/*
 * Volley error callback for the login screen. It hides the progress bar and, through the
 * activity's alertHelper, shows one of two failure messages in a dialog.
 */
package app.ui.callbacks;

import android.view.View;

import com.example.lottodubaiapp.LoginActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoginErrorListener implements Response.ErrorListener {

    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {


            // A refusal (a 4xx answer) means wrong credentials; a timeout or a server error does not.
            activity.progressBar.setVisibility(View.GONE);
            // With no networkResponse, as on a timeout, the server message is shown. Any status
            // below 500 counts as refused, e.g. 401 gives the credentials message and 503 the
            // server message.
            boolean refused = error.networkResponse != null && error.networkResponse.statusCode < 500;
            activity.alertHelper.showDialog(activity, "Login failed..",
                    refused ? "Incorrect UserName or Password" : "Sorry! Currently Server is not responding", false);
    }
}
