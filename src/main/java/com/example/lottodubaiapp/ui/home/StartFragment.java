/*
 * Shows the start screen: it only inflates fragment_start and returns the view unattached, and the
 * fragment manager adds it to the container.
 */
package com.example.lottodubaiapp.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.skillinn.lottodubaiapp.R;

public class StartFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View v = inflater.inflate(R.layout.fragment_start, container, false);
        return v;
    }
}
