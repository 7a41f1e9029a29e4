package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a date's drawn tokens into list rows. Each draw is four consecutive tokens, and each group
 * whose first token has expired becomes one DrawRecord.
 */
public class DrawRecordSuccessListener implements Response.Listener {

    public final DrawRecordFragment fragment;

    public DrawRecordSuccessListener(DrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final Object responseObj) {
        JSONObject response = (JSONObject) responseObj;
        // A fragment that has left its activity has no screen for the records or a toast.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.records = new ArrayList<>();

        try {
            JSONArray drawItems = response.getJSONObject("content").getJSONArray("drawnToken");

            // Steps by four. The array length must be a multiple of four, or getJSONObject throws
            // on the last group and the catch below runs.
            for (int i = 0; i < drawItems.length(); i=i+4) {

                JSONObject drawItem = drawItems.getJSONObject(i);
                JSONObject drawItem1 = drawItems.getJSONObject(i+1);
                JSONObject drawItem2 = drawItems.getJSONObject(i+2);
                JSONObject drawItem3 = drawItems.getJSONObject(i+3);

                String token = drawItem.getString("tokenNo");
                String token1 = drawItem1.getString("tokenNo");
                String token2 = drawItem2.getString("tokenNo");
                String token3 = drawItem3.getString("tokenNo");

                // Only the first token's expiryDate decides the whole group.
                String expiryDate = drawItem.getString("expiryDate");

                // Display the results
                fragment.timeText.setVisibility(View.VISIBLE);
                fragment.drawText.setVisibility(View.VISIBLE);
                fragment.noDrawText.setVisibility(View.INVISIBLE);

                // get current date
                Date currentDate = new Date();
                //Convert dates
                DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                // Same field layout and digits as expiryDate, in the device's default time zone, so
                // the two strings can be compared as text.
                String currentDateString = isoFormat.format(currentDate);

                // if the draw has already taken place
                if (expiryDate.compareTo(currentDateString) < 0) {
                    Date date = isoFormat.parse(expiryDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The shown time is the expiry minus 1 hour 1 minute: an expiry of 21:30:00
                    // shows as 20:29.
                    calendar.add(Calendar.HOUR, -1);
                    calendar.add(Calendar.MINUTE, -1);

                    Date drawDate = calendar.getTime();

                    // Full weekday, month name, day and year, in the default locale.
                    DateFormat dateFormatter = new SimpleDateFormat("EEEE, MMMM d, yyyy");

                    DateFormat timeFormatter = new SimpleDateFormat("HH:mm");

                    String newDateString =dateFormatter.format(drawDate);

                    String newTimeString = timeFormatter.format(drawDate);

                    // Generating Draw result no string
                    String drawResNosStr = "1st(" + token + ")" + "2nd(" + token1 +")" + "*(" + token2 +")" + "*(" + token3 +")";

                    // create a draw result instance
                    DrawRecord draw = new DrawRecord();
                    draw.date = newDateString;
                    draw.time = newTimeString;
                    draw.tokens = drawResNosStr;

                    // add this draw to draw records array
                    fragment.records.add(draw);
                }

            }
            // Only an empty array shows the no-draw label. If every group is still unexpired, the
            // labels stay in result mode over an empty list.
            if(drawItems.length()==0) {
                fragment.noDrawText.setVisibility(View.VISIBLE);
                fragment.timeText.setVisibility(View.INVISIBLE);
                fragment.drawText.setVisibility(View.INVISIBLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }
            fragment.progressBar.setVisibility(View.INVISIBLE);

            // Create an adapter to bind the draw records to the listview
            TokenListAdapter itemsAdapter = new TokenListAdapter(fragment.getActivity().getApplicationContext(), fragment.records);
            // Attach the adapter to a ListView
            fragment.listView.setAdapter(itemsAdapter);

        } catch (final Exception e) {
            e.getStackTrace();
            // Any failure, whether JSON or date parsing, ends here. The list keeps its previous
            // adapter.
            Toast.makeText(fragment.getActivity(), "Server error 404! ",
                    Toast.LENGTH_LONG)
                    .show();

            fragment.progressBar.setVisibility(View.INVISIBLE);
        }


    }
}
