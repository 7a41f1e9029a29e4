/*
 * Shows a form for working with draw tokens and sends three kinds of Volley requests to the token
 * management API. These are a GET for a token's details, a POST that records a token as drawn with
 * its priority and time, and a POST that destroys tokens by the stored user id. The logged-in
 * user's id, role and name are read from shared preferences when the view is created, and the id
 * is kept for the draw and destroy requests. Each button shows the progress bar before queuing its
 * request, and responses go to listener objects from app.draw that receive this fragment. Touching
 * the date field opens a 24-hour time picker that writes today's date with the chosen time.
 */
package com.example.lottodubaiapp.ui.AddNextDrawFragment;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.skillinn.lottodubaiapp.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.draw.DestroyTokenErrorListener;
import app.draw.DestroyTokenListener;
import app.draw.DrawTokenErrorListener;
import app.draw.DrawTokenListener;
import app.draw.TokenDetailErrorListener;
import app.draw.TokenDetailListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NextDrawFragment extends Fragment {


    /**
     * Looked up in onCreateView; the click handlers read the current text on every click, so no
     * input value is cached.
     */
    public EditText tokenNoInput;
    public EditText tokenPriorityInput;
    public EditText drawDateInput;
    public ProgressBar progressBar;

    public AppCompatButton checkPriceButton;
    public AppCompatButton drawButton;
    public AppCompatButton destroyButton;

    public TextView currentTokenPrice;
    public TextView adminInfo;

    /**
     * Created once per view in onCreateView and shared by the requests of all three buttons.
     */
    public RequestQueue requestQueue;

    /**
     * Taken from the stored id and null if none was saved. It is sent as drawnById and placed in
     * the destroy URL.
     */
    public String userId;
    public String userName;
    public static final int defaultValue = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_draw_token, container, false);
        tokenNoInput = root.findViewById(R.id.draw_token_no);
        tokenPriorityInput = root.findViewById(R.id.draw_token_priority);
        drawDateInput = root.findViewById(R.id.token_draw_date);
        progressBar = root.findViewById(R.id.progressBar_draw_token);
        currentTokenPrice = root.findViewById(R.id.current_token_price);
        adminInfo = root.findViewById(R.id.super_admin_id);

        checkPriceButton = root.findViewById(R.id.check_token_price);
        drawButton = root.findViewById(R.id.btn_draw_token);
        destroyButton = root.findViewById(R.id.destroy_token);

        requestQueue = Volley.newRequestQueue(getContext());

        Context ctx = getActivity().getApplicationContext();
        // A key that was never stored reads as null, and concatenation then shows the text "null"
        // in adminInfo.
        SharedPreferences sp = ctx.getSharedPreferences(
                "AndroidHivePref", Context.MODE_PRIVATE);

        // The map only regroups the three stored strings; userId and userName are read back out of
        // it.
        HashMap<String, String> user = new HashMap<>();
        user.put("name", sp.getString("name", null));
        user.put("id", sp.getString("id", null));
        user.put("role", sp.getString("role", null));

        userId = user.get("id");
        userName = user.get("name");

        // Displaying the user details on the screen
        adminInfo.setText(user.get("id") + " " + user.get("role") + " " + user.get("name"));


        checkPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tokenNo = tokenNoInput.getText().toString();

                // Only an empty field is rejected; spaces or non-digit characters pass unchanged.
                if (tokenNo.length() == 0) {
                    tokenNoInput.requestFocus();
                    tokenNoInput.setError("Invalid! Token number must be entered!");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // Uri.encode percent-escapes the token, so a value such as 12&3 becomes 12%263
                    // and cannot add extra query parameters.
                    String url = "https://draw-api.example/api/TokenManagement/GetTokenDetail?model=" + Uri.encode(tokenNo);
                    JsonObjectRequest tokenDetailRequest = new JsonObjectRequest(Request.Method.GET,
                            url,
                            null,
                            new TokenDetailListener(NextDrawFragment.this),
                            new TokenDetailErrorListener(NextDrawFragment.this)
                    );
                    requestQueue.add(tokenDetailRequest);
                }
            }
        });

        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built before validation, but filled and sent only when all three checks pass.
                JSONObject postData = new JSONObject();
                try {
                    String tokenNo = tokenNoInput.getText().toString();
                    String tokenPriority = tokenPriorityInput.getText().toString();
                    String drawnDateTime = drawDateInput.getText().toString();

                    // The checks run in order and only the first failure is flagged. Length is
                    // counted in characters, so 12ab passes the four-character check. Priority
                    // must be exactly one character, and the date field must be non-empty.
                    if (tokenNo.length() != 4) {
                        tokenNoInput.requestFocus();
                        tokenNoInput.setError("Invalid! Token must be of 4 digits.");
                    } else if (tokenPriority.length() != 1) {
                        tokenPriorityInput.requestFocus();
                        tokenPriorityInput.setError("Select token priority!");
                    } else if(drawDateInput.length() == 0) {
                        drawDateInput.requestFocus();
                        drawDateInput.setError("Select draw date and time!");
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        postData.put("drawnDateTime", drawnDateTime);
                        postData.put("tokenNo", tokenNo);
                        postData.put("tokenPriority", tokenPriority);
                        // With org.json, putting a null value removes the key, so drawnById is
                        // left out of the body when no id was stored.
                        postData.put("drawnById", userId);
                        JsonObjectRequest drawTokenRequest = new JsonObjectRequest(Request.Method.POST,
                                "https://draw-api.example/api/TokenManagement/DrawnToken",
                                postData,
                                new DrawTokenListener(NextDrawFragment.this),
                                new DrawTokenErrorListener(NextDrawFragment.this)
                        );
                        requestQueue.add(drawTokenRequest);
                    }
                } catch (JSONException e) {
                    // put declares JSONException. If it is thrown, the trace is printed and
                    // nothing is queued, and nothing here hides the progress bar that was already
                    // shown.
                    e.printStackTrace();
                }
            }
        });

        destroyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No input is checked here. The request targets whatever id was stored, and a
                // missing id is concatenated as the text null.
                progressBar.setVisibility(View.VISIBLE);
                String url = "https://draw-api.example/api/TokenManagement/DestroyToken?id=" + userId;
                JsonObjectRequest destroyTokenRequest = new JsonObjectRequest(Request.Method.POST,
                        url,
                        null,
                        new DestroyTokenListener(NextDrawFragment.this),
                        new DestroyTokenErrorListener(NextDrawFragment.this)
                );
                requestQueue.add(destroyTokenRequest);
            }
        });

        drawDateInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens one dialog per tap. Returning true consumes that
                // event, and returning false for the others lets the field handle down and move
                // events as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The picker opens at the device's current hour and minute.
                    Calendar c = Calendar.getInstance();

                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);

                    // creating a TimePicker dialog
                    TimePickerDialog tpd = new TimePickerDialog(
                            getContext(),
                            new TimePickerDialog.OnTimeSetListener() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public void onTimeSet(TimePicker view, int hour, int minute) {
                                    // Only the time is picked; the date is always the day
                                    // onTimeSet runs, formatted with Locale.US so the digits stay
                                    // ASCII.
                                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                                    // Zero-padding keeps a fixed width: hour 9 and minute 5
                                    // produce 09:05, and the field gets the date, a literal T,
                                    // then 09:05:00.
                                    String strHour = (hour < 10) ? "0" + hour : "" + hour;
                                    String strMinute = (minute < 10) ? "0" + minute : "" + minute;
                                    drawDateInput.setText(date + "T" + strHour + ":" + strMinute + ":00");
                                }
                            },
                            hour,
                            minute,
                            true
                    );
                    // The final constructor argument true selects a 24-hour picker, so hour
                    // arrives in the range 0 to 23 and needs no AM/PM handling.
                    tpd.show();
                    return true;
                }
                return false;
            }
        });
        return root;
    }
}
