package app.draw;

import network.ApiCallbacks;
import network.RequestError;

/**
 * The fragment argument is not kept. Errors are only printed, and the loader shown before the
 * request stays visible.
 */
public class DrawRecordErrorListener implements ApiCallbacks.ErrorCallback{
    public DrawRecordErrorListener(DrawRecordFragment fragment) {

    }
    @Override
    public void onError(RequestError error) {
        error.printStackTrace();

    }
}
