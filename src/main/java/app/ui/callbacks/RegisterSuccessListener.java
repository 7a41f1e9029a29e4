/*
 * Volley success callback for registration. On an isSuccess of "true" it hides the progress bar,
 * shows a success toast and closes the activity. Otherwise it shows a refusal dialog.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.example.lottodubaiapp.RegisterActivity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSuccessListener implements Response.Listener {

    public final RegisterActivity activity;

    public RegisterSuccessListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonResponse = (JSONObject) response;
        try {

            // When isSuccess is anything but "true", the activity stays open and tells the refusal.
            if ("true".equals(jsonResponse.getString("isSuccess"))) {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Registered Successfully", Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.alertHelper.showDialog(activity, "Registration failed..", "Sorry! Your registration was not accepted", false);
            }
        } catch (JSONException e) {
            // getString throws when isSuccess is absent, so a reply without that key lands here
            // and gets the server-not-responding dialog instead of the refusal.
            e.printStackTrace();
            activity.progressBar.setVisibility(View.GONE);
            activity.alertHelper.showDialog(activity, "Registration failed..", "Sorry! Currently Server is not responding", false);
        }
    }
}
