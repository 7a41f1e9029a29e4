package app.ui.callbacks;

import android.view.View;

import com.example.lottodubaiapp.LoginActivity;

import network.ApiCallbacks;
import network.RequestError;

public class LoginErrorListener implements ApiCallbacks.ErrorCallback {

    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(RequestError error) {


            // Every request error is shown as wrong credentials, whatever its cause.
            activity.progressBar.setVisibility(View.GONE);
            activity.dialogHelper.showDialog(activity, "Login failed..", "Incorrect UserName or Password", false);
    }
}
