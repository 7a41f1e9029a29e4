/*
 * Opens the Live TV screen a client reaches from the options menu after storing a next-draw alert,
 * and checks its date, marquees, stream, banner and game tab. It also checks that a past alert
 * shows yesterday's last draw and that the countdown reaching zero starts DrawSlotMachineActivity.
 */
package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;
import com.skillinn.lottodubaiapp.R;

import device.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends AppTest {
    /**
     * Stores a draw alert the given number of seconds from now, in local time and the app's
     * format, then opens Live TV through the options menu.
     */
    static LiveTVFragment liveTvWithAlertAt(long secondsFromNow) throws Exception {
        String dTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsFromNow * 1000));
        call("POST", "TokenManagement/AddUserAlert", new JSONObject().put("dTime", dTime).put("remarks", "Next Draw"));
        MainActivity main = main("2", "client");
        shadowOf(main).clickMenuItem(R.id.action_live_tv);
        return (LiveTVFragment) MainScreenTest.shown(main);
    }

    @Test
    public void liveTvShowsDubaisDateTheStreamAndTheNextDraw() throws Exception {
        LiveTVFragment tv = liveTvWithAlertAt(600);
        SimpleDateFormat dubai = new SimpleDateFormat("EEE dd-MM-yyyy");
        // The expected date uses a fixed GMT+4 zone, whatever zone the phone is set to.
        dubai.setTimeZone(TimeZone.getTimeZone("GMT+4"));
        assertEquals(dubai.format(new Date()), tv.dateText.getText().toString());
        assertTrue(tv.firstMarquee.getText().toString().startsWith("Next Draw At "));
        assertTrue(tv.secondMarquee.getText().toString().contains("Keep Watching Dubai TV"));
        assertNotNull(tv.countDownTimer);
        // The banner ad view must be the first child of the banner container.
        assertTrue(((LinearLayout) tv.getView().findViewById(R.id.banner_container)).getChildAt(0) == tv.bannerAdView);
        assertEquals(tv.videoUrl, shadowOf(tv.videoView).getVideoURIString());
        // After the stream plays the channel loader is hidden.
        Phone.playVideos(tv.videoView);
        assertEquals(View.INVISIBLE, tv.channelProgress.getVisibility());

        tv.gameImage.performClick();
        Intent tab = shadowOf(tv.getActivity()).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(tv.gameUrl, tab.getDataString());
        // The toolbar colour is compared with its alpha forced to opaque.
        assertEquals(context().getColor(R.color.MGLgame) | 0xFF000000, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aPassedDrawShowsYesterdaysLastDraw() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        draw(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + "T10:00:00", "1111", "2222", "3333", "4444");
        // With the alert ten minutes past, the first marquee shows yesterday's 10:00 draw.
        LiveTVFragment tv = liveTvWithAlertAt(-600);
        assertTrue(tv.firstMarquee.getText().toString().contains("Last Draw=1st (1111) 2nd(2222)*(3333)*(4444)"));
    }

    @Test
    public void theCountdownReachingZeroOpensTheDrawMachine() throws Exception {
        // The alert lies six seconds ahead, so passing seven lets the countdown reach zero and
        // start the draw machine.
        liveTvWithAlertAt(6);
        Phone.passTime(7, true, () -> { });
        assertEquals(DrawSlotMachineActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
