package app.ui.callbacks;

import com.example.lottodubaiapp.TestActivity;

import network.ApiCallbacks;
import network.RequestError;

public class TestErrorListener implements ApiCallbacks.ErrorCallback  {

    /**
     * The activity is not kept, and errors are only printed.
     */
    public TestErrorListener(TestActivity testActivity) {
    }

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
