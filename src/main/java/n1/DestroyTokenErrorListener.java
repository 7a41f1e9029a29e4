package n1;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

/**
 * On failure, hides the loader and asks the user to retry. No retry is made here.
 */
public class DestroyTokenErrorListener implements Response.ErrorListener {

    public final NextDrawFragment fragment;

    public DestroyTokenErrorListener(NextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.getActivity(), "Tokens not destroyed please try again!",
                Toast.LENGTH_LONG)
                .show();
    }
}
