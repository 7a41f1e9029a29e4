package app.draw;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The fragment argument is not kept. Errors are only printed, and the loader shown before the
 * request stays visible.
 */
public class DrawRecordErrorListener implements Response.ErrorListener{
    public DrawRecordErrorListener(DrawRecordFragment fragment) {

    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();

    }
}
