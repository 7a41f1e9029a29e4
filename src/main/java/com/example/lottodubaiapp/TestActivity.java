/*
 * Loads a sample sound and, as soon as the screen opens, sends a GET to the draw-token check
 * endpoint, whose reply TestTokensListener handles with this activity. Pressing the button plays
 * the sound and, once tokenList holds at least four entries, toasts the fourth entry's priority
 * and token number. The media player lives as long as the activity and is released in onDestroy.
 */
package com.example.lottodubaiapp;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.skillinn.lottodubaiapp.R;

import app.ui.callbacks.TestErrorListener;
import app.ui.callbacks.TestTokensListener;

import app.draw.TokenItem;

import java.util.ArrayList;

public class TestActivity extends AppCompatActivity {
    public AppCompatButton testButton;
    public RequestQueue requestQueue;
    public MediaPlayer mediaPlayer;
    public  ArrayList<TokenItem> tokenList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        TextView testResult = findViewById(R.id.test_it);
        testButton = findViewById(R.id.btn_test);
         // The player is created once per activity and reused for every button press until
         // onDestroy releases it.
         mediaPlayer = MediaPlayer.create(this, R.raw.sample);

        // The queue is built from the application context, not from this activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        String url ="https://backend.example/api/TokenManagement/ClickToCheckDrawToken";
        // A GET with a null body, sent only once per onCreate; the button never re-requests it.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new TestTokensListener(this),
                new TestErrorListener(this));
        requestQueue.add(request);

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound starts before the list is read.
                mediaPlayer.start();

                // TestTokensListener fills tokenList when the reply arrives; until it holds four
                // tokens there is none to show.
                if (tokenList == null || tokenList.size() < 4) {
                    return;
                }
                // Index 3 is the fourth token in the list.
                int p = tokenList.get(3).priority;
                String tl= tokenList.get(3).tokenNo ;

                // For priority 2 and token "A12", the toast reads "Priority=  2  Token= A12".
                Toast.makeText(getApplicationContext(), "Priority="+"  "+String.valueOf(p)+" "+ " "+"Token= "+tl, Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player created in onCreate is released here, after super.onDestroy.
        mediaPlayer.release();
    }
}
