/*
 * Shows draw records for a date the user picks. The view opens with today's date in both date
 * labels, and the record button opens a date picker. Picking a date fills the date label, starts
 * loading an interstitial ad, shows the loader and sends a GET for that date.
 * DrawRecordSuccessListener and DrawRecordErrorListener take the reply and fill or reset the list,
 * labels and loader through this fragment's public fields. The request queue and the ad are made
 * for each view in onCreateView and released in onDestroyView.
 */
package app.draw;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.skillinn.lottodubaiapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class DrawRecordFragment extends Fragment {

    /**
     * Made visible, with timeText and drawText hidden, when a reply holds no draws.
     */
    public TextView noDrawText;
    public TextView timeText;
    public TextView drawText;
    public TextView dateText;
    public TextView currentDateText;

    public ListView listView;
    /**
     * The success listener replaces this list on each reply and then binds it to listView.
     */
    public ArrayList<DrawRecord> records;
    /**
     * Shown before each request and hidden by whichever listener handles the reply.
     */
    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    public InterstitialAd interstitialAd;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_listview_record, container, false);
        this.listView = view.findViewById(R.id.listView1);

        this.progressBar = view.findViewById(R.id.progressBar_home_fag);

        this.currentDateText = view.findViewById(R.id.current_date_record);

        this.dateText = view.findViewById(R.id.listview_date);

        this.timeText = view.findViewById(R.id.listview_time);
        this.noDrawText = view.findViewById(R.id.noDrawLabel);
        this.drawText = view.findViewById(R.id.listview_draw);

        ImageView recordCheckButton = view.findViewById(R.id.btn_chk_record);

        // Today's date as yyyy-MM-dd in the device's default locale; it fills both labels before
        // any date is picked.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());

        currentDateText.setText(currentDate);
        dateText.setText(currentDate);

        // Instantiate the request queue variable
        this.requestQueue = Volley.newRequestQueue(getContext());

        // Initialises the ad SDK and creates one interstitial for this view; the ad is loaded on
        // each date pick, not here.
        AudienceNetworkAds.initialize(getActivity());
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("intersticial AD", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("intersticial AD", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("intersticial AD", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // The ad is shown as soon as it loads, so each pick whose ad loads also displays it.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("intersticial AD", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad that loaded
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("intersticial AD", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("intersticial AD", "Interstitial ad impression logged!");
            }
        };

        recordCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today; Calendar.MONTH is zero-based, as DatePickerDialog
                // expects.
                Calendar currentDate = Calendar.getInstance();
                int date = currentDate.get(Calendar.DATE);
                int month = currentDate.get(Calendar.MONTH);
                int year = currentDate.get(Calendar.YEAR);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

                    // These parameters shadow the outer year, month and date and carry the picked
                    // values.
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so one is added, with a leading zero only
                        // when the zero-based value is below 9: monthOfYear 2 and day 5 give "03"
                        // and "05", while monthOfYear 9 gives "10".
                        String chk_date_str = year + "-" +(monthOfYear < 9 ? "0"+(monthOfYear+1) : String.valueOf(monthOfYear+1)) + "-" + (dayOfMonth < 10 ? "0"+dayOfMonth : String.valueOf(dayOfMonth));
                        dateText.setText(chk_date_str);
                        // load interstial Ad
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());

                        // Show progress bar
                        progressBar.setVisibility(View.VISIBLE);

                        // The picked yyyy-MM-dd string goes into the query; a GET carries no body,
                        // so data stays null.
                        String dateSource = "https://lotto-api.example/api/TokenManagement/ClickToCheckDrawToken?date=" + chk_date_str;
                        JSONObject data = null;

                        // initiating a GET request for checking draw result using the data source string
                        JsonObjectRequest checkResultRequest = new JsonObjectRequest(Request.Method.GET, dateSource, data, new DrawRecordSuccessListener(DrawRecordFragment.this), new DrawRecordErrorListener(DrawRecordFragment.this));

                        // adding the request to the request queue
                        requestQueue.add(checkResultRequest);
                    }
                }, year, month, date);
                datePickerDialog.show();
            }
        });
        return view;
    }

    /**
     * Runs when the view is torn down; stopping the queue halts its dispatchers, so queued
     * requests for this view are not sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view has its own queue and ad; both go with it.
        requestQueue.stop();
        interstitialAd.destroy();
    }

}
