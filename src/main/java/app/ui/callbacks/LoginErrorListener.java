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


            // Every request error is shown as wrong credentials, whatever its cause.
            activity.progressBar.setVisibility(View.GONE);
            activity.Aler.showDialog(activity, "Login failed..", "Incorrect UserName or Password", false);
    }
}
