package com.example.lottodubaiapp.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.skillinn.lottodubaiapp.R;

import androidx.appcompat.app.AppCompatActivity;

import app.draw.DrawRecordFragment;

/**
 * Home screen with two icons. Each icon places another fragment into R.id.nav_host_fragment, and
 * the draw_icon click also requests an interstitial ad.
 */
public class HomeFragment extends Fragment {
    /**
     * This field is replaced on every onViewCreated, and the ad it held is destroyed. The listener
     * shows the ad whose load completed.
     */
    public InterstitialAd interstitialAd;
    public Fragment fragment;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(getActivity());

        ProgressBar progressBar = view.findViewById(R.id.progressBar_add_token);
        // Instantiate an InterstitialAd object, in place of the last view's.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("intersticial AD", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("intersticial AD", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("intersticial AD", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // The ad is shown as soon as it loads.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("intersticial AD", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("intersticial AD", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("intersticial AD", "Interstitial ad impression logged!");
            }
        };


        // The tv_icon view opens the live TV screen. The draw_icon view below opens the draw
        // records.
        View tvIcon = view.findViewById(R.id.tv_icon);
        tvIcon.setOnClickListener(new View.OnClickListener() {
            // The clicked view's context must be an AppCompatActivity, or the cast throws
            // ClassCastException.
            @Override
            public void onClick(View view) {
                // Get the activity
                FragmentActivity activity = (AppCompatActivity) view.getContext();
                fragment = new LiveTVFragment();
                // Get a support FragmentManager of the activity
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                // Begin the transaction
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The tag "LiveTVFragment" lets the fragment be found later by tag through the
                // FragmentManager.
                ft.replace(R.id.nav_host_fragment, fragment, "LiveTVFragment");
                ft.addToBackStack(null);
                ft.commit();
            }
        });


        // Each click starts another load on the same ad object.
        View drawIcon = view.findViewById(R.id.draw_icon);
        drawIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Load an interstitial ad
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

                // The ad load starts before this transaction, so the interstitial appears over
                // DrawRecordFragment whenever it arrives. The shared field keeps only the newest
                // fragment.
                fragment = new DrawRecordFragment();

                // Get a support FragmentManager of the activity
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                // Begin the transaction
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.nav_host_fragment, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

    }

}
