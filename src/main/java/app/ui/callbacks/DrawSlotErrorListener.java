package app.ui.callbacks;

import android.widget.Toast;

import com.example.lottodubaiapp.DrawSlotMachineActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DrawSlotErrorListener implements Response.ErrorListener {

    public final DrawSlotMachineActivity activity;
    public DrawSlotErrorListener(DrawSlotMachineActivity drawSlotMachineActivity) {
        this.activity = drawSlotMachineActivity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is only reported, and the progress bar and tokens are left as they
        // were.
        error.printStackTrace();
        Toast.makeText(activity, " Newtork Error....", Toast.LENGTH_LONG).show();
    }
}
