/*
 * Plays a bundled congratulation video full screen and closes itself when playback ends, returning
 * to whatever screen lies beneath.
 */
package com.example.lottodubaiapp;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.skillinn.lottodubaiapp.R;

import androidx.appcompat.app.AppCompatActivity;

public class CongratsScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulation_screen);
        VideoView vv_player = findViewById(R.id.videoView_congrats);

        // Builds the android.resource URI form: the scheme, this app's package name, a slash, then
        // the raw resource's numeric id.
        StringBuilder path = new StringBuilder();
        path.append("android.resource://");
        path.append(getPackageName());
        path.append("/");
        path.append(R.raw.congratulate);
        vv_player.setVideoURI(Uri.parse(path.toString()));
        vv_player.start();
        // Closing on completion is the only exit the code sets up; nothing else ends the screen.
        vv_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }
}
