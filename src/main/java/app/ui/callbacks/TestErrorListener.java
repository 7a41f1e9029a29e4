/*
 * Volley error callback for the test screen that only prints the error's stack trace. The
 * constructor keeps no reference to the activity.
 */
package app.ui.callbacks;

import com.example.lottodubaiapp.TestActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TestErrorListener implements Response.ErrorListener  {

    public TestErrorListener(TestActivity testActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
