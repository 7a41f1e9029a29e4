package app.draw;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;

import network.ApiCallbacks;
import network.RequestError;

/**
 * Only prints the error; the marquee keeps its previous text.
 */
public class LiveTvErrorListener implements ApiCallbacks.ErrorCallback {
    public LiveTvErrorListener(LiveTVFragment fragment) {

    }
    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
