package app.ui.callbacks;

import android.widget.Toast;

import com.example.lottodubaiapp.DrawSlotMachineActivity;

import network.ApiCallbacks;
import network.RequestError;

public class DrawSlotErrorListener implements ApiCallbacks.ErrorCallback {

    public final DrawSlotMachineActivity activity;
    public DrawSlotErrorListener(DrawSlotMachineActivity drawSlotMachineActivity) {
        this.activity = drawSlotMachineActivity;
    }
    @Override
    public void onError(RequestError error) {
        // The failure is only reported, and the progress bar and drawnTokens are left as they
        // were.
        error.printStackTrace();
        Toast.makeText(activity, " Newtork Error....", Toast.LENGTH_LONG).show();
    }
}
