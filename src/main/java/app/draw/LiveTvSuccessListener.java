/*
 * Walks the drawn tokens in the reply in order and stops at the first whose expiry time is not
 * after now. It builds a result line from that token and the three that follow it, stores the line
 * in the fragment and shows it in the marquee. If there is no such token, or the reply can't be
 * read, nothing changes on screen.
 */
package app.draw;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTvSuccessListener implements Response.Listener {

    public final LiveTVFragment fragment;

    public LiveTvSuccessListener(LiveTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object responseObj) {
        JSONObject response = (JSONObject) responseObj;
        // define temporary token array
        JSONArray tempTokenArray;
        // Fetching tokens result from draw list and display last draw results
        try {
            tempTokenArray = response.getJSONObject("content").getJSONArray("drawnToken");
            for (int i = 0; i < tempTokenArray.length(); i++) {

                JSONObject jsonObj = tempTokenArray.getJSONObject(i);

                // skip tokens that have not expired yet
                String expiryDate = jsonObj.getString("expiryDate");
                // get current date
                Date currentDate = new Date();
                //Convert dates
                DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                String currentDateString = isoFormat.format(currentDate);
                // Both strings use the yyyy-MM-ddTHH:mm:ss layout, so when expiryDate keeps that
                // form, text order matches time order; an expiry equal to now counts as passed.
                if ((expiryDate.compareTo(currentDateString) > 0)) {
                    continue;
                }
                else {

                    // The three entries after the found one fill the 2nd and starred places; if
                    // fewer than three follow, as with six entries and a match at index 4,
                    // getJSONObject throws and the catch ends the method.
                    JSONObject jsonObj2 = tempTokenArray.getJSONObject(i + 1);
                    JSONObject jsonObj3 = tempTokenArray.getJSONObject(i + 2);
                    JSONObject jsonObj4 = tempTokenArray.getJSONObject(i + 3);

                    String token = jsonObj.getString("tokenNo");
                    String token1 = jsonObj2.getString("tokenNo");
                    String token2 = jsonObj3.getString("tokenNo");
                    String token3 = jsonObj4.getString("tokenNo");

                    String drawResNosStr = "1st (" + token + ") 2nd(" + token1 + ")*(" + token2 + ")*(" + token3 + ")";
                    // lastDrawResult receives the result text, and the marquee line below reads it
                    // back.
                    fragment.lastDrawResult = drawResNosStr;
                    // set result into marquee
                    fragment.firstMarquee.setText("\t \tLast Draw="+ fragment.lastDrawResult + "\t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \t ");
                    break;
                }

            }
        } catch (final Exception e) {
            // A missing key or a short array leaves lastDrawResult and the marquee as they were.
            e.printStackTrace();
        }

    }
}
