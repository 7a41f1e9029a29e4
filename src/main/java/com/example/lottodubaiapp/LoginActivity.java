/*
 * Login screen: checks connectivity and that both fields are non-blank, then posts the typed user
 * name and password as JSON to the login endpoint through Volley. The reply goes to
 * LoginSuccessListener or LoginErrorListener, both built with this activity, whose fields are
 * public. A link opens RegisterActivity on top of this screen.
 */
package com.example.lottodubaiapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.skillinn.lottodubaiapp.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.ui.callbacks.LoginErrorListener;
import app.ui.callbacks.LoginSuccessListener;

import helpers.AlertHelper;
import helpers.SessionEditor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    public AlertHelper alertHelper;
    public AppCompatButton loginButton;
    public ProgressBar progressBar;
    public EditText userNameInput;
    public EditText passwordInput;
    public SessionEditor sessionEditor;
    public RequestQueue requestQueue;

    /**
     * Back sends the user to the home screen instead of closing this activity; super is not
     * called, so the login screen is not finished and stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.sessionEditor = new SessionEditor(getApplicationContext());
        this.userNameInput = findViewById(R.id.input_login_userName);
        this.passwordInput = findViewById(R.id.input_login_password);
        this.loginButton = findViewById(R.id.btn_login);
        this.requestQueue = Volley.newRequestQueue(this);
        this.alertHelper = new AlertHelper();
        this.progressBar = findViewById(R.id.progressBar_login);
        // The link under the form opens the sign-up screen over this one.
        findViewById(R.id.link_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActiveNetworkInfo is null when there is no default network; that, or a
                // network that is not connected, stops the attempt with a toast before the spinner
                // shows or a request is made.
                ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conn.getActiveNetworkInfo() == null || !conn.getActiveNetworkInfo().isConnected()) {
                    Toast.makeText(LoginActivity.this, "Please! Check your internet connection.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner appears before validation, so the blank-field path below has to hide
                // it again.
                progressBar.setVisibility(View.VISIBLE);
                JSONObject jsonBody = new JSONObject();
                try {
                    String userName = userNameInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // Blank means empty after trim, so "  " is rejected, but the values are sent
                    // untrimmed: " bob " goes out with its spaces.
                    if (userName.trim().length() <= 0 || password.trim().length() <= 0) {
                        progressBar.setVisibility(View.GONE);
                        alertHelper.showDialog(LoginActivity.this, "Login failed..", "Please Enter username and password", false);
                        return;
                    }
                    jsonBody.put("userName", userName);
                    jsonBody.put("password", password);
                    // The body holds the keys userName and password; Volley sends it as a POST and
                    // hands the parsed reply or the error to the listeners.
                    JsonObjectRequest loginRequest = new JsonObjectRequest(
                            Request.Method.POST,
                            "https://draws.example/api/Auth/Login",
                            jsonBody,
                            new LoginSuccessListener(LoginActivity.this),
                            new LoginErrorListener(LoginActivity.this));
                    requestQueue.add(loginRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
