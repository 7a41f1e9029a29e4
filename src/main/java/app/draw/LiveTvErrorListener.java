/*
 * Prints the stack trace of a failed live-TV request and does nothing else; the fragment passed in
 * is not kept.
 */
package app.draw;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LiveTvErrorListener implements Response.ErrorListener {
    public LiveTvErrorListener(LiveTVFragment fragment) {

    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
