package app.draw;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, hides the loader and asks the user to retry, while the fragment still has its
 * activity.
 */
public class DrawRecordErrorListener implements Response.ErrorListener{

    public final DrawRecordFragment fragment;

    public DrawRecordErrorListener(DrawRecordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.getActivity(), "Draws not loaded please try again!",
                Toast.LENGTH_LONG)
                .show();
    }
}
