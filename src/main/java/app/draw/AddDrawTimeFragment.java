package app.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.skillinn.lottodubaiapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Lets the user pick a time of day and posts it as an alert for the next draw on today's date.
 */
public class AddDrawTimeFragment extends Fragment {
    public TimePicker timePicker;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.add_draw_time_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        timePicker=view.findViewById(R.id.timePicker);
        // Shown in 24-hour form to match the hour written into dTime.
        timePicker.setIs24HourView(true);

        // Instantiate the request queue variable
        requestQueue = Volley.newRequestQueue(getContext());

        // initialize variable for the progress bar
        progressBar = view.findViewById(R.id.progressBar_add_nextdraw);



        // Each tap sends a new POST, even while an earlier one is still pending.
        view.findViewById(R.id.btn_add_draw_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // show progress bar
                progressBar.setVisibility(View.VISIBLE);

                // concatenating selected hour and minutes
                String hour_str = (timePicker.getCurrentHour()< 10 ? "0"+ timePicker.getCurrentHour() : "" + timePicker.getCurrentHour());
                // Both parts are padded to two digits: hour 9 and minute 5 give "09" and "05".
                String min_str = (timePicker.getCurrentMinute()< 10 ? "0"+ timePicker.getCurrentMinute() : "" + timePicker.getCurrentMinute());
                // getting current date
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The date comes from the device clock in the digits the server reads, the time
                // from the picker, and the seconds are always 00. Example: "yyyy-MM-ddT09:05:00".
                String date = dateFormat.format(new Date())+"T"+hour_str+":"+min_str+":"+"00";


                // URL for adding time
                String addAlertAddress = "https://lotto-api.example/api/TokenManagement/AddUserAlert";

                // creating json object for json request
                JSONObject data = new JSONObject();
                // If a put fails, the request still goes out with whichever fields were added.
                try {
                    // putting values into the json object , dTime and remarks
                    data.put("dTime", date);
                    data.put("remarks", "Next Draw");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // initiating a POST request for adding new time using the address
                JsonObjectRequest addAlertRequest = new JsonObjectRequest(Request.Method.POST, addAlertAddress, data, new AddAlertSuccessListener(AddDrawTimeFragment.this,date), new AddAlertErrorListener(AddDrawTimeFragment.this));
                // adding new the request to the request-queue
                requestQueue.add(addAlertRequest);
            }
        });
    }

}
