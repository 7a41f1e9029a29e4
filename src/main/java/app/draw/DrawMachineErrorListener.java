package app.draw;

import com.example.lottodubaiapp.ui.home.DrawMachineFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The fragment argument is not kept. Errors are only printed, so nothing on screen changes.
 */
public class DrawMachineErrorListener implements Response.ErrorListener {
    public DrawMachineErrorListener(DrawMachineFragment fragment) {

    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();

    }
}
