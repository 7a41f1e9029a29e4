package app.draw;

import com.example.lottodubaiapp.ui.home.DrawMachineFragment;

import network.ApiCallbacks;
import network.RequestError;

/**
 * The fragment argument is not kept. Errors are only printed, so nothing on screen changes.
 */
public class DrawMachineErrorListener implements ApiCallbacks.ErrorCallback {
    public DrawMachineErrorListener(DrawMachineFragment fragment) {

    }
    @Override
    public void onError(RequestError error) {
        error.printStackTrace();

    }
}
