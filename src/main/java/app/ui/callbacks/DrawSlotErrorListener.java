/*
 * Volley error callback for the draw slot screen. It prints the error's stack trace, hides the
 * activity's progress bar and shows a long toast about a network error.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.example.lottodubaiapp.DrawSlotMachineActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DrawSlotErrorListener implements Response.ErrorListener {

    /**
     * The activity whose progressBar this callback hides and on which the toast is shown.
     */
    public final DrawSlotMachineActivity activity;
    public DrawSlotErrorListener(DrawSlotMachineActivity drawSlotMachineActivity) {
        this.activity = drawSlotMachineActivity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is reported and the progress bar hidden; tokens stay empty.
        error.printStackTrace();
        activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, " Newtork Error....", Toast.LENGTH_LONG).show();
    }
}
