package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.lottodubaiapp.LoginActivity;

import java.util.HashMap;

/**
 * The logged-in user's session, kept in the AndroidHivePref preferences file under the keys that
 * LoginSuccessListener writes.
 */
public class SessionEditor {
    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SessionEditor(Context context) {
        this.context = context;
        // MODE_PRIVATE: only this app can read or write the file.
        this.preferences = context.getSharedPreferences("AndroidHivePref", Context.MODE_PRIVATE);
        // One editor is kept; its changes reach the file only once applied or committed.
        this.editor = preferences.edit();
    }

    /**
     * Sends a user who is not logged in to the login screen.
     */
    public void initialize() {
        if (!preferences.getBoolean("IsLoggedIn", false)) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP drops activities
            // above an existing login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A missing key is stored as a null value, so the map always holds all three keys.
        user.put("name", preferences.getString("name", null));
        user.put("id", preferences.getString("id", null));
        user.put("role", preferences.getString("role", null));
        return user;
    }
}
