/*
 * Runs the slot-machine draw that spins today's unexpired tokens into four prize rows, finishes,
 * and opens CongratsScreen. It covers which tokens are chosen, how reel reports fill the rows, a
 * request made under an Arabic locale, and a failed request or a screen closed mid-draw. Tokens
 * come from the backend through draw() or are fed straight to DrawSlotTokensListener.
 */
package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import app.ui.callbacks.DrawSlotTokensListener;
import device.Phone;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DrawSlotMachineTest extends AppTest {
    @Test
    public void fourSpinsFillThePrizeRowsThenCongratsPlaysAndCloses() throws Exception {
        // Batches sit 50 minutes before, 1 minute after and 70 minutes before now. The -70 batch
        // is stored last yet loses, and the +1 batch beats the earlier-stored -50 batch.
        draw(minutesFromNow(-50), "7777", "7778", "7779", "7770");
        draw(minutesFromNow(1), "1234", "5678", "9012", "3456");
        draw(minutesFromNow(-70), "8888", "8887", "8886", "8885");
        DrawSlotMachineActivity draw = start(DrawSlotMachineActivity.class);
        Phone.passTime(70, false, () -> { });
        // Of today's unexpired tokens the last one of each priority wins.
        assertEquals("1234", text(draw.firstPrizeDigit1, draw.firstPrizeDigit2, draw.firstPrizeDigit3, draw.firstPrizeDigit4));
        assertEquals("5678", text(draw.secondPrize1Digit1, draw.secondPrize1Digit2, draw.secondPrize1Digit3, draw.secondPrize1Digit4));
        assertEquals("9012", text(draw.secondPrize2Digit1, draw.secondPrize2Digit2, draw.secondPrize2Digit3, draw.secondPrize2Digit4));
        assertEquals("3456", text(draw.secondPrize3Digit1, draw.secondPrize3Digit2, draw.secondPrize3Digit3, draw.secondPrize3Digit4));
        // Once all four rows are filled the activity finishes and starts CongratsScreen.
        assertTrue(draw.isFinishing());
        assertEquals(CongratsScreen.class.getName(), nextStarted().getComponent().getClassName());

        CongratsScreen congrats = start(CongratsScreen.class);
        VideoView video = congrats.findViewById(com.skillinn.lottodubaiapp.R.id.videoView_congrats);
        // The video is loaded from the raw congratulate resource, whose id ends the URI.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + com.skillinn.lottodubaiapp.R.raw.congratulate));
        Phone.playVideos(video);
        assertTrue(congrats.isFinishing());
    }

    @Test
    public void onlyUnexpiredTokensAreDrawnAndTheReelsFillRowByRow() throws Exception {
        DrawSlotMachineActivity draw = start(DrawSlotMachineActivity.class);
        // Both tokens have priority 1, but only the first expires in the future.
        JSONArray tokens = new JSONArray()
                .put(new JSONObject().put("tokenNo", "1111").put("priority", 1).put("expiryDate", minutesFromNow(5)))
                .put(new JSONObject().put("tokenNo", "2222").put("priority", 1).put("expiryDate", minutesFromNow(-5)));
        new DrawSlotTokensListener(draw).onResponse(new JSONObject().put("content", new JSONObject().put("drawnToken", tokens)));
        assertEquals(1, draw.tokens.size());
        assertEquals("1111", draw.tokens.get(0).tokenNo);

        // A report from reel 4 closes the stage: later reports go to the next row.
        draw.onScrollFinished(9, 73);
        draw.onScrollFinished(5, 70);
        draw.onScrollFinished(4, 60);
        assertEquals("", draw.firstPrizeDigit1.getText().toString());
        // The 9 fills the first row's last slot and closes stage 0, so the 4 reported after it
        // lands in the second row's first slot.
        assertEquals("9", draw.firstPrizeDigit4.getText().toString());
        assertEquals("4", draw.secondPrize1Digit1.getText().toString());
        assertEquals(1, draw.drawStage);
    }

    @Test
    public void aPhoneInArabicAsksForTodaysTokensInTheServersDigits() throws Exception {
        draw(minutesFromNow(1), "1234", "5678", "9012", "3456");
        // Both the start and the spin run under ar-EG, yet the row still shows the stored token,
        // so the request used the server's digits.
        DrawSlotMachineActivity draw = inLanguage("ar-EG", () -> {
            DrawSlotMachineActivity shown = start(DrawSlotMachineActivity.class);
            Phone.passTime(16, false, () -> { });
            return shown;
        });
        assertEquals("1234", text(draw.firstPrizeDigit1, draw.firstPrizeDigit2, draw.firstPrizeDigit3, draw.firstPrizeDigit4));
    }

    @Test
    public void aFailedTokenRequestOrAClosedScreenEndsTheDrawQuietly() throws Exception {
        // Started offline, the token request fails and the rows stay empty after time passes.
        DrawSlotMachineActivity failed = offline(() -> start(DrawSlotMachineActivity.class));
        Phone.passTime(10, false, () -> { });
        assertEquals("", text(failed.firstPrizeDigit1, failed.firstPrizeDigit2, failed.firstPrizeDigit3, failed.firstPrizeDigit4));

        draw(minutesFromNow(1), "1234", "5678", "9012", "3456");
        ActivityController<DrawSlotMachineActivity> closed = Robolectric.buildActivity(DrawSlotMachineActivity.class).setup();
        Phone.passTime(8, false, () -> { });
        // The draw is at stage 1 when the screen is destroyed.
        assertEquals(1, closed.get().drawStage);
        closed.pause().stop().destroy();
        Phone.passTime(70, false, () -> { });
        // After destruction no activity is started and the media player ends in the END state.
        assertNull(nextStarted());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(closed.get().mediaPlayer).getState());
    }

    /**
     * Joins the views' texts in the order given, so four digit views read as one token.
     */
    static String text(TextView... views) {
        StringBuilder text = new StringBuilder();
        for (TextView view : views) {
            text.append(view.getText());
        }
        return text.toString();
    }
}
