/*
 * Volley success callback that fills the test activity's tokenList from content.drawnToken. It
 * makes one TokenItem per entry, holding that entry's tokenNo and tokenPriority, and applies no
 * expiry filter.
 */
package app.ui.callbacks;

import com.example.lottodubaiapp.TestActivity;

import app.draw.TokenItem;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestTokensListener implements Response.Listener{

    public final TestActivity activity;

    public TestTokensListener(TestActivity testActivity) {
        this.activity = testActivity;
    }
    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        // The list is replaced first, so a parse failure leaves it empty or partly filled.
        activity.tokenList = new ArrayList<TokenItem>();
        try {

            JSONObject contentObject = jsonResponse.getJSONObject("content");
            JSONArray tokenArray = contentObject.getJSONArray("drawnToken");

            for (int i = 0; i < tokenArray.length(); i++) {
                JSONObject object = tokenArray.getJSONObject(i);

                // This reply is read with the key tokenPriority, where the draw slot listener
                // reads priority.
                int priority = object.getInt("tokenPriority");
                String tokenNo = object.getString("tokenNo");

                TokenItem idItem = new TokenItem();
                idItem.tokenNo = tokenNo;
                idItem.priority = priority;
                activity.tokenList.add(idItem);
            }

        } catch (Exception e) {
            // Errors are only printed, and the activity gets no other signal.
            e.printStackTrace();
        }
    }
}
