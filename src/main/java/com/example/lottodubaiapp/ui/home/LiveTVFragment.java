/*
 * Shows the live Dubai TV stream with a banner ad, two scrolling marquees and a countdown to the
 * next draw. onCreateView builds the views and a Volley queue, starts playback and calls
 * fetchUserAlert. That method reads the draw time from the backend and then either starts a
 * DrawCountdownTimer or, if the time has passed, asks for the token check for yesterday. While
 * resumed, a Handler reruns the fetch every refreshIntervalMs and cancels the running countdown
 * first; onPause stops the repeat, and onDestroyView releases the queue, the timer and the banner.
 */
package com.example.lottodubaiapp.ui.home;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.skillinn.lottodubaiapp.R;

import compat.BinderReflection;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import tabs.ColorSchemeBuilder;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.draw.LiveTvErrorListener;
import app.draw.LiveTvPreparedListener;
import app.draw.LiveTvSuccessListener;

public class LiveTVFragment extends Fragment {
    public VideoView videoView;
    // Url of Dubai TV
    public String videoUrl = "https://admdn3.cdn.mangomolo.com/emarat/smil:emarat.stream.smil/playlist.m3u8";
    public String lastDrawResult;
    /**
     * Created per view in onCreateView and stopped in onDestroyView; fetchUserAlert and
     * checkDrawToken both add to it, so neither may run before onCreateView.
     */
    public RequestQueue requestQueue;

    public ProgressBar channelProgress;
    public TextView dateText;
    public TextView countDownText;
    public TextView firstMarquee;
    public TextView secondMarquee;
    public ImageView gameImage;


    public String gameUrl = "http://games.example/";
    public Handler handler = new Handler();
    public Runnable refreshRunnable;
    /**
     * Delay between alert refreshes: 30000 ms, that is 30 seconds.
     */
    public int refreshIntervalMs = 30000;
    public long millisUntilDraw;
    /**
     * Holds the started timer so the refresh and onDestroyView can cancel it; it stays null until
     * a future draw is found.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * These keep the last alert's values and are left unchanged when a response carries no alerts.
     */
    public String drawTime = "";
    public String drawRemarks = "";

    public AdView bannerAdView;


    // Requests the draw token check for the previous day
    public static void checkDrawToken(LiveTVFragment fragment) {
        // No zone is set on this formatter, so yesterday is the calendar day before now in the
        // device's default zone, not in GMT+4.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String url = "https://backend.example/api/TokenManagement/ClickToCheckDrawToken?date="
                + format.format(yesterday.getTime());
        // The response goes to listeners bound to this fragment, and the request runs on the
        // fragment's own queue.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new LiveTvSuccessListener(fragment), new LiveTvErrorListener(fragment));
        fragment.requestQueue.add(req);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_latest_tv_screen, container, false);
        videoView = v.findViewById(R.id.videoview);
        requestQueue = Volley.newRequestQueue(getContext());

        channelProgress = v.findViewById(R.id.progressBar_channel);
        firstMarquee = v.findViewById(R.id.marquee1);
        secondMarquee = v.findViewById(R.id.marquee2);
        gameImage = v.findViewById(R.id.game_testing_img);
        dateText = v.findViewById(R.id.channel_date);
        countDownText = v.findViewById(R.id.channel_count_down);


        // making the spinner visible
        channelProgress.setVisibility(View.VISIBLE);


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(getActivity());

        //Add Banner Ad
        bannerAdView = new AdView(getActivity(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdContainer = v.findViewById(R.id.banner_container);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();


        // The formatter's zone is set to GMT+4 before formatting, so the weekday and date shown
        // follow Dubai even on a device in another zone; weekday names use the default locale.
        SimpleDateFormat df = new SimpleDateFormat("EEE dd-MM-yyyy");
        Date today = Calendar.getInstance().getTime();
        df.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        String dateString = df.format(today);
        dateText.setText(dateString);

        // A marquee TextView scrolls only while selected; firstMarquee gets its text later, from
        // fetchUserAlert.
        firstMarquee.setSelected(true);

        secondMarquee.setText("\t \t \t \t \t \t \t \t \t \t \t \t \t \t \t \tKeep Watching Dubai TV To Watch Live Draw Daily: 1st Draw At 11:00 2nd Draw At 14:00 3rd Draw At 18:00 4th Draw At 21:00\t \t \t \t \t \t \t \t \t \t \t \t \t \t ");
        secondMarquee.setSelected(true);

        gameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the game website in a Chrome Custom Tab
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ColorSchemeBuilder intentBuilder = new ColorSchemeBuilder();
                // OR-ing with 0xFF000000 forces full opacity, e.g. a color resource of 0x803366CC
                // becomes 0xFF3366CC.
                intentBuilder.toolbarColor = ContextCompat.getColor(getActivity(), R.color.MGLgame) | 0xFF000000;

                FragmentActivity activity = getActivity();

                // A new intent has no extras, so this block always runs. It stores a null session
                // binder under the session key, because a custom tab is requested by that key
                // being present.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    // Bundle.putBinder exists from API 18 (JELLY_BEAN_MR2); on older versions the
                    // hidden putIBinder is found by reflection instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    } else {
                        // older platforms only expose putIBinder through reflection
                        if (!BinderReflection.putIBinderMethodFetched) {
                            try {
                                Method putIBinder = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                                BinderReflection.putIBinderMethod = putIBinder;
                                putIBinder.setAccessible(true);
                            } catch (NoSuchMethodException e) {
                                Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                            }

                            // The lookup is marked done even when it fails, so the reflective
                            // search runs at most once per process.
                            BinderReflection.putIBinderMethodFetched = true;
                        }

                        Method putIBinder = BinderReflection.putIBinderMethod;
                        if (putIBinder != null) {
                            try {
                                putIBinder.invoke(bundle, "android.support.customtabs.extra.SESSION", null);
                            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                                Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                                // After a failed call the cached method is dropped, so later
                                // clicks skip the reflective call.
                                BinderReflection.putIBinderMethod = null;
                            }
                        }
                    }

                    intent.putExtras(bundle);
                }

                // enable instant apps for the custom tab
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // putExtras merges into the extras already present, so this second bundle adds the
                // toolbar color and keeps the session extra.
                Integer toolbarColor = intentBuilder.toolbarColor;
                Bundle bundle = new Bundle();
                if (toolbarColor != null) {
                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                }

                intent.putExtras(bundle);

                // parse url and set it as data of custom tabs intent
                Uri uri = Uri.parse(gameUrl);
                // Limiting the intent to the Chrome package makes startActivity throw
                // ActivityNotFoundException when Chrome is not installed.
                intent.setPackage("com.android.chrome");
                intent.setData(uri);

                ContextCompat.startActivity(activity, intent, null);

            }
        });

        // The first fetch runs here, so the countdown can start right away; the periodic refresh
        // from onResume first fires one interval later.
        fetchUserAlert();

        // Any failure while setting up playback, including a null activity, is ignored, and the
        // view is still returned.
        try {
            Toast.makeText(getActivity(), "Loading...",
                    Toast.LENGTH_LONG).show();

            // translucent window format for the video surface
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

            //Parse videoUrl link
            Uri video = Uri.parse(videoUrl);

            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new LiveTvPreparedListener(this));
        } catch (Exception ex) {
            // playback setup errors are ignored
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue, the countdown and the banner belong to this view; a new view makes its own.
        requestQueue.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        bannerAdView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic refresh while the fragment is paused; onResume builds and posts a
        // fresh runnable.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {

                // Repeat after the refresh interval
                handler.postDelayed(refreshRunnable, refreshIntervalMs);
                // The runnable reposts itself before doing its work, which keeps the cycle
                // running. The old countdown is then cancelled, because fetchUserAlert overwrites
                // the field with a new timer; an uncancelled old timer would keep ticking and
                // could still open the draw screen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                fetchUserAlert();

            }
        };

        handler.postDelayed(refreshRunnable, refreshIntervalMs);
    }


    // Fetches the next draw alert and starts the countdown to it
    public final void fetchUserAlert() {
        String url = "https://backend.example/api/TokenManagement/GetUserAlert";


        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {

                        // Each alert overwrites drawTime and drawRemarks, so only the last element
                        // of userAlert is used.
                        JSONArray array = response.getJSONObject("content").getJSONArray("userAlert");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject alert = array.getJSONObject(i);

                            drawTime = alert.getString("dTime");
                            drawRemarks = alert.getString("remarks");
                        }

                        // dTime and the current Dubai time are both parsed by this formatter in
                        // the device's zone, so their difference is the gap between the two
                        // wall-clock readings, e.g. 21:00:00 against 20:30:00 on the same day
                        // gives 1,800,000 ms.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                        // A parse failure here, like any JSON error, reaches the outer catch,
                        // which only prints a stack trace, and no countdown starts.
                        Date date = simpleDateFormat.parse(drawTime);
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        String dateDuringTime = timeFormat.format(date);

                        try {
                            Date now = simpleDateFormat.parse(currentDateTime());

                            //    in milliseconds
                            millisUntilDraw = date.getTime() - now.getTime();
                            // A negative gap means the draw time has passed, so instead of
                            // counting down the fragment asks the backend to check the token for
                            // yesterday's date.
                            if (millisUntilDraw < 0) {
                                checkDrawToken(this);
                            } else {
                                firstMarquee.setText(drawRemarks + " At " + dateDuringTime + " Dubai Standard Time\t\t\t\t\t\t\t\t\t\t\t\t\t");
                                // start() returns the timer itself, so the field keeps the running
                                // instance for later cancel calls; it ticks every 1000 ms.
                                countDownTimer = new DrawCountdownTimer(this, millisUntilDraw, 1000L).start();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                    // Errors are only printed; the next scheduled refresh tries again while the
                    // fragment is resumed.
                    error.printStackTrace();
                });

        requestQueue.add(req);
    }


    /**
     * Current date and time in Dubai (GMT+4).
     */
    public String currentDateTime() {
        // The output carries no zone, so the parser in fetchUserAlert reads this Dubai time as a
        // wall-clock value in the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date today = Calendar.getInstance().getTime();
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        return sdf.format(today);
    }
}
