package app.draw;

import android.view.View;

import com.example.lottodubaiapp.ui.home.DrawMachineFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the fragment's drawResults from content.drawnToken, one TokenItem per element, in
 * server order.
 */
public class DrawMachineSuccessListener implements Response.Listener {

    public final DrawMachineFragment fragment;
    public DrawMachineSuccessListener(DrawMachineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObj = (JSONObject) response;
        // The list is replaced before parsing, so a failure leaves it empty or partly filled, not
        // holding earlier results.
        fragment.drawResults = new ArrayList<>();

        // fetching draw machine tokens
        try {

            JSONArray tokens = jsonObj.getJSONObject("content").getJSONArray("drawnToken");
            // looping through All tokens
            for (int i = 0; i < tokens.length(); i++) {

                JSONObject tk = tokens.getJSONObject(i);

                // getInt and getString throw JSONException on a missing key, which ends the loop
                // and goes to the catch below.
                int tkPriority = tk.getInt("tokenPriority");
                String tkNo = tk.getString("tokenNo");

                // creating object of drawToken
                TokenItem drawToken = new TokenItem();
                // intialize token item with fetched token
                drawToken.tokenNo = tkNo;
                // intialize token item with fetched token priority
                drawToken.priority = tkPriority;
                // adding token to array of token
                fragment.drawResults.add(drawToken);
            }

            // Hiding Loader
            fragment.progressBar.setVisibility(View.INVISIBLE);

        } catch (final Exception e) {
            // A reply that can't be read is told as a failed request.
            new DrawMachineErrorListener(fragment).onErrorResponse(new VolleyError(e));
        }
    }
}
