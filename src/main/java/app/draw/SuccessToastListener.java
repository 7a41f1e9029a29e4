package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides the loader and shows its message when the server reports success.
 */
public class SuccessToastListener implements Response.Listener {

    public final NextDrawFragment fragment;
    public final String message;

    public SuccessToastListener(NextDrawFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResponse(Object res) {
        // The cast assumes a JSONObject response. Any other type throws ClassCastException before
        // the attach check.
        JSONObject response = (JSONObject) res;
        // A fragment that has left its activity has no screen to tell.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        try {
            // Compared as text. A missing isSuccess throws JSONException and is only logged, and
            // any other value shows nothing. The loader stays hidden in both cases.
            if ("true".equals(response.getString("isSuccess"))) {
                Toast.makeText(fragment.getActivity(), message,
                        Toast.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
