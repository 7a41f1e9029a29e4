package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add-alert reply. message holds the dTime string that was sent, so it can be shown
 * back to the user.
 */
public class AddAlertSuccessListener implements Response.Listener {

    public final AddDrawTimeFragment fragment;
    public final String message;

    public AddAlertSuccessListener(AddDrawTimeFragment fragment, String date) {
        this.fragment = fragment;
        this.message = date;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject response =  (JSONObject)res;
        // A fragment that has left its activity has no screen to tell.
        if (fragment.getActivity() == null) {
            return;
        }
        try {

            // get success state for checking
            if("true".equals(response.getString("isSuccess"))) {

                fragment.progressBar.setVisibility(View.INVISIBLE);

                Toast.makeText(fragment.getActivity(), "Next draw at...="+ message,
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Any other reply is a failure, told as the error listener tells it.
        new AddAlertErrorListener(fragment).onErrorResponse(new VolleyError("Alert not added"));


    }
}
