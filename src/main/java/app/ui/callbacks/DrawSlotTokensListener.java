/*
 * Volley success callback that turns a JSON reply into the activity's token list. It replaces
 * activity.tokens with a new list and reads content.drawnToken. Each entry whose expiryDate still
 * lies ahead of now becomes a TokenItem with its tokenNo and priority. The progress bar is hidden
 * on both the normal path and the error path.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.example.lottodubaiapp.DrawSlotMachineActivity;

import app.draw.TokenItem;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawSlotTokensListener implements Response.Listener{

    public final DrawSlotMachineActivity activity;

    public DrawSlotTokensListener(DrawSlotMachineActivity drawSlotMachineActivity) {
                this.activity = drawSlotMachineActivity;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        // The list is replaced before parsing starts, so a failed parse leaves it empty or holding
        // only the tokens added before the failure.
        activity.tokens = new ArrayList<TokenItem>();
        try {
            JSONObject content = jsonObject.getJSONObject("content");
            JSONArray tokensDrawnArray = content.getJSONArray("drawnToken");
            // An empty drawnToken array leaves the list empty but still hides the progress bar.
            for(int i=0; i < tokensDrawnArray.length(); i++) {
                JSONObject tokenObject = tokensDrawnArray.getJSONObject(i);
                int priority = tokenObject.getInt("priority");
                String tokenNo = tokenObject.getString("tokenNo");
                String expiryDate = tokenObject.getString("expiryDate");

                // The formatter uses the default time zone and is rebuilt on each pass, so every
                // entry is compared against a fresh reading of the clock.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                String currentDate = simpleDateFormat.format(new Date());

                // Tokens are kept only when expiryDate sorts after the current local time as text.
                // This matches time order only when the server uses the same zero-padded pattern
                // and digits with no zone.
                if(expiryDate.compareTo(currentDate) > 0) {
                    TokenItem tokenItem = new TokenItem();
                    tokenItem.tokenNo = tokenNo;
                    tokenItem.priority = priority;
                    activity.tokens.add(tokenItem);
                }

            }
            activity.progressBar.setVisibility(View.INVISIBLE);

        }catch(Exception e){
            // A missing key or a wrong value type in any entry stops the loop here and shows the
            // network error toast.
            e.getStackTrace();
            activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, " Newtork Error....", Toast.LENGTH_LONG).show();
        }
    }

}
