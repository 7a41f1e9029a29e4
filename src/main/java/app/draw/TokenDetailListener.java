/*
 * Fills the fragment's currentTokenPrice when a token-detail response arrives. It hides the
 * loader, then reads tokenNo and tokenPriority from the response's content object.
 */
package app.draw;

import android.view.View;

import com.android.volley.Response;
import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the checked token's prize in currentTokenPrice: priority 1 is the first prize, any other
 * priority a second prize.
 */
public class TokenDetailListener implements Response.Listener {

    public final NextDrawFragment fragment;

    public TokenDetailListener(NextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject response = (JSONObject) res;
        fragment.progressBar.setVisibility(View.INVISIBLE);
        try {
            JSONObject token = response.getJSONObject("content");
            // Only priority 1 earns the first prize; 2, 0 or any other value reads as the second,
            // so tokenNo 17 with priority 1 shows "Token 17: 1st prize".
            String prize = token.getInt("tokenPriority") == 1 ? "1st prize" : "2nd prize";
            fragment.currentTokenPrice.setText("Token " + token.getString("tokenNo") + ": " + prize);
        } catch (JSONException e) {
            // The loader is already hidden and the text keeps its old value.
            e.printStackTrace();
        }
    }
}
