/*
 * Counts down to a draw for a LiveTVFragment. Each tick writes the remaining time into the
 * fragment's countDownText, and when the count ends it opens DrawSlotMachineActivity from the
 * fragment's context, so the fragment must still hold its views and be attached.
 */
package com.example.lottodubaiapp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.example.lottodubaiapp.DrawSlotMachineActivity;

import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

public class DrawCountdownTimer extends CountDownTimer {
    public final LiveTVFragment fragment;

    public DrawCountdownTimer(LiveTVFragment liveTVFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = liveTVFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The hours, minutes and seconds passed here are each the remainder after the larger unit
        // is removed, e.g. 3,725,000 ms gives 1, 62 − 60 = 2 and 3,725 − 3,720 = 5.
        fragment.countDownText.setText(""  + String.format("android.media.mediaextractor.fmt",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

    }

    @Override
    public void onFinish() {
        //Open draw screen
        Intent intent = new Intent(fragment.getActivity(), DrawSlotMachineActivity.class);
        // A detached fragment has no host, so the draw screen is refused with an exception instead
        // of being started.
        Object host = fragment.getHost();
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        } else {
            Context c = fragment.getContext();
            ContextCompat.startActivity(c, intent, null);
        }
    }

}
