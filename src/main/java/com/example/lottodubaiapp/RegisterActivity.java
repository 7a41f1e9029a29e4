/*
 * Registers a new account. A button click first checks for an active network connection, then
 * validates the form fields in a fixed order: email, name, phone, address, password, then the
 * password match. Validation stops at the first field that fails, focusing it and setting an error
 * on it. Once every check passes, it builds a JSON body, shows the progress bar and POSTs the body
 * through Volley, handing the reply to RegisterSuccessListener or RegisterErrorListener, each
 * built with this activity.
 */
package com.example.lottodubaiapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.skillinn.lottodubaiapp.R;

import app.ui.callbacks.RegisterErrorListener;
import app.ui.callbacks.RegisterSuccessListener;

import helpers.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText  userNameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText addressInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public ProgressBar progressBar;

    public AlertHelper alertHelper;
    public RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Get reference to EditText views by id
        userNameInput = findViewById(R.id.register_user_name);
        emailInput = findViewById(R.id.register_email);
        phoneInput = findViewById(R.id.register_phone_no);
        addressInput = findViewById(R.id.register_address);
        passwordInput = findViewById(R.id.register_password);
        confirmPasswordInput = findViewById(R.id.register_confim_password);
        progressBar = findViewById(R.id.progressBar_register);


        // One request queue is created per activity instance and reused for every submit.
        requestQueue = Volley.newRequestQueue(this);
        alertHelper = new AlertHelper();

        AppCompatButton send = findViewById(R.id.buttonRegister);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // getActiveNetworkInfo returns null when there is no network. The null check runs
                // first so that isConnected is only called on a real object.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected()) {
                    requestForSending();
                } else {
                    Toast.makeText(RegisterActivity.this, "Please! Check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });











    }
    /**
     * Reads every field afresh on each submit, so edits made after a failed check are picked up on
     * the next click.
     */
    private void requestForSending() {

        String url = "https://backend.example/api/Auth/Register";

        JSONObject registerInfo = new JSONObject();

        try {

            String name = userNameInput.getText().toString();
            String pass = passwordInput.getText().toString();
            String email = emailInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();
            String address =  addressInput.getText().toString();
            String cell = phoneInput.getText().toString();
            // An empty email field is replaced by a fixed guest address. That address then passes
            // the pattern check, so email is optional in practice.
            if(emailInput.length()==0)
            {
                email = "guest@example.com";
            }

            String pattern = Patterns.EMAIL_ADDRESS.pattern();

            if(!email.matches(pattern)) {
                emailInput.requestFocus();
                emailInput.setError("Invalid email!");
                return;
            }
            else if(name.length()==0) {
                userNameInput.requestFocus();
                userNameInput.setError("UserName cann't be empty!");
                return;
            }
            else if(cell.length()!=11) {
                phoneInput.requestFocus();
                phoneInput.setError("Invalid! cell no must be of 11 digits");
                return;
            }
            else if(!address.matches("[a-zA-Z ]+")) {
                addressInput.requestFocus();
                addressInput.setError("Enter only city name!");
                return;
            }
            else if(pass.length()<6) {
                passwordInput.requestFocus();
                passwordInput.setError("Password must contain atleast 6 character");
                return;
            }
            else if(!pass.equals(confirmPassword)) {
                confirmPasswordInput.requestFocus();
                confirmPasswordInput.setError("Your password is mismatching!");
                return;
            }
            // Both the password and its confirmation are sent, under the keys "password" and
            // "confirmpassword".
            registerInfo.put("firstName", name);

            registerInfo.put("email", email);


            registerInfo.put("phoneNumber", cell);
            registerInfo.put("address", address);
            registerInfo.put("password", pass);
            registerInfo.put("confirmpassword", confirmPassword);

            // The progress bar is shown just before the request is queued, and nothing in this
            // class hides it again.
            progressBar.setVisibility(View.VISIBLE);
            JsonObjectRequest jsonApiRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,

                    registerInfo,

                    new RegisterSuccessListener(this),
                    new RegisterErrorListener(this));



            requestQueue.add(jsonApiRequest);
        } catch (
                JSONException e) {
            // A JSONException from building the body is only logged; no request is sent and no
            // message is shown.
            e.printStackTrace();
        }
    }



}
