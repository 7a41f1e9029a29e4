/*
 * Volley success callback for login. When isSuccess is "true", it decodes the token's payload,
 * reads the name, id and role claims and stores them with a logged-in flag through the session
 * editor. It then opens MainActivity and finishes the login activity. Otherwise it shows an
 * incorrect-credentials dialog, and any exception shows a server-not-responding dialog.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.example.lottodubaiapp.LoginActivity;
import com.example.lottodubaiapp.MainActivity;

import com.android.volley.Response;

import helpers.SessionEditor;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class LoginSuccessListener implements Response.Listener {
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonResponse = (JSONObject) response;
        try {


            // The value is compared as the text "true". Any other value is a refused login.
            if ("true".equals(jsonResponse.getString("isSuccess"))) {

                JSONObject content = jsonResponse.getJSONObject("content");
                String token = content.getString("token");
                JSONObject jsonObject = null;
                // The token must have at least two dot-separated parts. The second part is
                // base64url-decoded as UTF-8, and with fewer parts the index throws and the outer
                // catch shows the server message.
                try {
                    //decoding token to get user details//
                    byte[] data = Base64.decode(token.split("\\.")[1], Base64.URL_SAFE);
                    String secondPart = new String(data, "UTF-8");
                    // The decoded text must be a JSON object, or a JSONException goes to the outer
                    // catch.
                    jsonObject = new JSONObject(secondPart);

                } catch (UnsupportedEncodingException e) {

                }

                // If decoding threw UnsupportedEncodingException, jsonObject is still null here,
                // and this call throws into the outer catch.
                String userName = jsonObject.getString("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name");
                String userId = jsonObject.getString("http://schemas.microsoft.com/ws/2008/06/identity/claims/primarysid");
                String role = jsonObject.getString("http://schemas.microsoft.com/ws/2008/06/identity/claims/role");

                //create session of user to remember login//

                SessionEditor sessionEditor = activity.sessionEditor;
                sessionEditor.editor.putBoolean("IsLoggedIn", true);
                sessionEditor.editor.putString("name", userName);
                sessionEditor.editor.putString("id", userId);
                sessionEditor.editor.putString("role", role);
                sessionEditor.editor.commit();
                Toast.makeText(activity, "Login Successfully, Welcome to Dubai lottery", Toast.LENGTH_LONG).show();

                Intent homeIntent = new Intent(activity, MainActivity.class);
                // MainActivity is launched before the login activity is closed below.
                activity.startActivity(homeIntent);

                activity.progressBar.setVisibility(View.GONE);
                activity.finish();
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.alertHelper.showDialog(activity, "Login failed..", "Incorrect UserName or Password", false);
            }

        }catch (Exception e){
            // Any parse or decode failure is reported as an unresponsive server.
            e.printStackTrace();
            activity.progressBar.setVisibility(View.GONE);
            activity.alertHelper.showDialog(activity, "Login failed..", "Sorry! Currently Server is not responding", false);
        }
    }
}
