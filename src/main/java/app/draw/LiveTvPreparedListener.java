package app.draw;

import android.media.MediaPlayer;
import android.view.View;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;

/**
 * Once the media is prepared, starts playback on fragment.videoView and hides the channel loader.
 */
public class LiveTvPreparedListener implements MediaPlayer.OnPreparedListener {

    public final LiveTVFragment fragment;

    public LiveTvPreparedListener(LiveTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // after done preparing we start video view
        fragment.videoView.start();
        // Hide progress bar when video view is ready
        fragment.channelProgress.setVisibility(View.INVISIBLE);

    }
}
