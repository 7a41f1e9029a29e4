/*
 * Fetches the day's draw tokens over Volley, then animates them on four slot reels and copies each
 * landed digit into a fixed grid of text views. Control moves by timers on the main-thread
 * handler: onCreate queues the request and, 7 s later, the first spin; each stage's last reel
 * report schedules the next spin 5 s later, and the last stage opens CongratsScreen. The reply
 * listeners, the delayed runnables and onScrollFinished share tokens, currentToken, drawStage and
 * the current MediaPlayer. Each spin is tagged with reel ids, which onScrollFinished reads
 * together with drawStage to pick the row.
 */
package com.example.lottodubaiapp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lottodubaiapp.ImageViewScrolling.ImageViewScrolling;
import com.skillinn.lottodubaiapp.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.draw.TokenItem;

import app.ui.callbacks.DigitParser;
import app.ui.callbacks.DrawSlotErrorListener;
import app.ui.callbacks.DrawSlotTokensListener;
import app.ui.callbacks.TextViewHelper;

import events.ScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Runs the draw as four stages: the first prize, then three second-prize rows. Each stage spins
 * all four reels to one token's digits. onScrollFinished is called once per reel; it fills the matching
 * row and starts the next stage when reel 4 reports.
 */
public class DrawSlotMachineActivity extends AppCompatActivity implements ScrollListener {
    /**
     * Only read in this class, from the delayed spin runnables. It stays empty until the reply
     * fills it.
     */
    public ArrayList<TokenItem> tokens = new ArrayList<>();
    /**
     * Created in onCreate; in this class it carries the single token request.
     */
    public RequestQueue requestQueue;
    /**
     * Spin sound for the stage in progress; each later stage releases it and puts a fresh player
     * in this field.
     */
    public MediaPlayer mediaPlayer;
    /** Runs the timed spins and the congrats screen; cleared when the screen is destroyed. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Made visible in onCreate while the token request is out.
     */
    public ProgressBar progressBar;
    /**
     * Token number of the stage being spun; the first-prize runnable gives up while it is still
     * empty.
     */
    public String currentToken = "";
    // Which prize row is being drawn: 0 = first prize, 1..3 = second prize rows
    public int drawStage = 0;
    /**
     * One reel per token position: reel1 spins to position 0 and reel4 to position 3, and reel4's
     * report ends each stage.
     */
    public ImageViewScrolling reel1;
    public ImageViewScrolling reel2;
    public ImageViewScrolling reel3;
    public ImageViewScrolling reel4;
    /**
     * First-prize row, filled by reports tagged 70 to 73.
     */
    public TextView firstPrizeDigit1;
    public TextView firstPrizeDigit2;
    public TextView firstPrizeDigit3;
    public TextView firstPrizeDigit4;
    /**
     * Second-prize rows 1 to 3, filled by reports tagged 60 to 63 while drawStage is 1, 2 and 3 in
     * turn.
     */
    public TextView secondPrize1Digit1;

    public TextView secondPrize1Digit2;
    public TextView secondPrize1Digit3;
    public TextView secondPrize1Digit4;
    public TextView secondPrize2Digit1;
    public TextView secondPrize2Digit2;
    public TextView secondPrize2Digit3;
    public TextView secondPrize2Digit4;
    public TextView secondPrize3Digit1;
    public TextView secondPrize3Digit2;
    public TextView secondPrize3Digit3;
    public TextView secondPrize3Digit4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slot_machine_fragment);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar_slot_machine);
        this.reel1 = (ImageViewScrolling) findViewById(R.id.image);
        this.reel2 = (ImageViewScrolling) findViewById(R.id.image2);
        this.reel3 = (ImageViewScrolling) findViewById(R.id.image3);
        this.reel4 = (ImageViewScrolling) findViewById(R.id.image4);
        // Every reel reports to this activity's onScrollFinished.
        this.reel1.setScrollListener(this);
        this.reel2.setScrollListener(this);
        this.reel3.setScrollListener(this);
        this.reel4.setScrollListener(this);
        this.firstPrizeDigit1 = (TextView) findViewById(R.id.first_prize_digit1);
        this.firstPrizeDigit2 = (TextView) findViewById(R.id.first_prize_digit2);
        this.firstPrizeDigit3 = (TextView) findViewById(R.id.first_prize_digit3);
        this.firstPrizeDigit4 = (TextView) findViewById(R.id.first_prize_digit4);
        this.secondPrize1Digit1 = (TextView) findViewById(R.id.second_prize_title1_one_digit1);
        this.secondPrize1Digit2 = (TextView) findViewById(R.id.second_prize_title1_one_digit2);
        this.secondPrize1Digit3 = (TextView) findViewById(R.id.second_prize_title1_one_digit3);
        this.secondPrize1Digit4 = (TextView) findViewById(R.id.second_prize_title1_one_digit4);
        this.secondPrize2Digit1 = (TextView) findViewById(R.id.second_prize_title2_digit1);
        this.secondPrize2Digit2 = (TextView) findViewById(R.id.second_prize_title2_digit2);
        this.secondPrize2Digit3 = (TextView) findViewById(R.id.second_prize_title2_digit3);
        this.secondPrize2Digit4 = (TextView) findViewById(R.id.second_prize_title2_digit4);
        this.secondPrize3Digit1 = (TextView) findViewById(R.id.second_prize_title3_digit1);
        this.secondPrize3Digit2 = (TextView) findViewById(R.id.second_prize_title3_digit2);
        this.secondPrize3Digit3 = (TextView) findViewById(R.id.second_prize_title3_digit3);
        this.secondPrize3Digit4 = (TextView) findViewById(R.id.second_prize_title3_digit4);
        this.requestQueue = Volley.newRequestQueue(this);
        // The first stage's player is made here; later stages create their own.
        this.mediaPlayer = MediaPlayer.create(this, R.raw.sample);
        this.progressBar.setVisibility(View.VISIBLE);
        // Asks for today's tokens, with the date formatted yyyy-MM-dd in the digits the server
        // reads. The reply goes to the two listeners, which receive this activity.
        JsonObjectRequest checkDrawTokenRequest = new JsonObjectRequest(Request.Method.GET, "https://draws.example/api/TokenManagement/ClickToCheckDrawToken?date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), null, new DrawSlotTokensListener(this), new DrawSlotErrorListener(this));
        // Volley delivers the reply on the main thread, the same thread as the spin runnables, so
        // tokens is never touched from two threads.
        this.requestQueue.add(checkDrawTokenRequest);
        if (this.drawStage == 0) {
            // The spin is timed, not chained to the reply: the token request has 7 seconds to fill
            // tokens before this runs, or there is no first prize to draw.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop never breaks, so if several tokens have priority 1 the last one
                    // wins: priorities [2, 1, 3, 1] pick the fourth token.
                    for (int i = 0; i < tokens.size(); i++) {
                        TokenItem tokenItem = tokens.get(i);
                        if (tokenItem.priority == 1) {
                            currentToken = tokenItem.tokenNo;
                        }
                    }
                    // With no first-prize token no reel spins, so no report arrives and the later
                    // stages never start.
                    if (currentToken.isEmpty()) {
                        return;
                    }
                    // Positions 0 to 3 of the token, one per reel, come from DigitParser.
                    int digit1 = DigitParser.parseDigitAt(currentToken, 0);
                    int digit2 = DigitParser.parseDigitAt(currentToken, 1);
                    int digit3 = DigitParser.parseDigitAt(currentToken, 2);
                    int digit4 = DigitParser.parseDigitAt(currentToken, 3);
                    // The sound starts together with the reels and is stopped by reel 4's report.
                    mediaPlayer.start();
                    // Ids 70 to 73 tag the first-prize spin; onScrollFinished matches on them to pick
                    // the first-prize digit views.
                    reel1.scrollDigit(digit1, 70);
                    reel2.scrollDigit(digit2, 71);
                    reel3.scrollDigit(digit3, 72);
                    reel4.scrollDigit(digit4, 73);
                }
            }, 7000);
        }
    }

    @Override
    public void onScrollFinished(int pos, int id) {
        // A reel still spinning when the screen was destroyed reports to nothing.
        if (isDestroyed()) {
            return;
        }
        // Each block matches only its own tags: 70 to 73 in stage 0, and 60 to 63 in stages 1 to
        // 3, where drawStage alone tells which second-prize row gets the digit.
        if (this.drawStage == 0) {
            if (id == 70) {
                // pos, the position the reel reports, goes into the matching view through
                // TextViewHelper.
                TextViewHelper.setTextWithNumber("", pos, this.firstPrizeDigit1);
            }
            if (id == 71) {
                TextViewHelper.setTextWithNumber("", pos, this.firstPrizeDigit2);
            }
            if (id == 72) {
                TextViewHelper.setTextWithNumber("", pos, this.firstPrizeDigit3);
            }
            if (id == 73) {
                TextViewHelper.setTextWithNumber("", pos, this.firstPrizeDigit4);
                // Stopped, not released, so the runnable below still holds a valid player to
                // release before it creates the next one.
                this.mediaPlayer.stop();
                this.drawStage = 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Picks the last token with priority 2 for the first second-prize row;
                        // priorities 3 and 4 feed the next two rows.
                        for (int i = 0; i < tokens.size(); i++) {
                            TokenItem tokenItem = tokens.get(i);
                            if (tokenItem.priority == 2) {
                                currentToken = tokenItem.tokenNo;
                            }
                        }
                        // A stopped MediaPlayer can't start again without prepare(), so each stage
                        // releases the old player and creates a fresh one.
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(DrawSlotMachineActivity.this, R.raw.sample);
                        mediaPlayer.start();
                        int digit1 = DigitParser.parseDigitAt(currentToken, 0);
                        int digit2 = DigitParser.parseDigitAt(currentToken, 1);
                        int digit3 = DigitParser.parseDigitAt(currentToken, 2);
                        int digit4 = DigitParser.parseDigitAt(currentToken, 3);
                        // The same tags 60 to 63 serve all three second-prize stages; the
                        // drawStage set above decides the row.
                        reel1.scrollDigit(digit1, 60);
                        reel2.scrollDigit(digit2, 61);
                        reel3.scrollDigit(digit3, 62);
                        reel4.scrollDigit(digit4, 63);
                    }
                }, 5000);
                // This call goes on to test the stage 1 block below, which now matches, so id is
                // cleared there and is not read as a fresh report.
                id = 0;
            }
        }
        if (this.drawStage == 1) {
            if (id == 60) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize1Digit1);
            }
            if (id == 61) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize1Digit2);
            }
            if (id == 62) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize1Digit3);
            }
            if (id == 63) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize1Digit4);
                this.mediaPlayer.stop();
                this.drawStage = 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Priority 3 supplies the second second-prize row.
                        for (int i = 0; i < tokens.size(); i++) {
                            TokenItem tokenItem = tokens.get(i);
                            if (tokenItem.priority == 3) {
                                currentToken = tokenItem.tokenNo;
                            }
                        }
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(DrawSlotMachineActivity.this, R.raw.sample);
                        mediaPlayer.start();
                        int digit1 = DigitParser.parseDigitAt(currentToken, 0);
                        int digit2 = DigitParser.parseDigitAt(currentToken, 1);
                        int digit3 = DigitParser.parseDigitAt(currentToken, 2);
                        int digit4 = DigitParser.parseDigitAt(currentToken, 3);
                        reel1.scrollDigit(digit1, 60);
                        reel2.scrollDigit(digit2, 61);
                        reel3.scrollDigit(digit3, 62);
                        reel4.scrollDigit(digit4, 63);
                    }
                }, 5000);
                // With id still 63, the stage 2 block reached next in this call would fill
                // secondPrize2Digit4 and post another spin at once.
                id = 0;
            }
        }
        if (this.drawStage == 2) {
            if (id == 60) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize2Digit1);
            }
            if (id == 61) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize2Digit2);
            }
            if (id == 62) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize2Digit3);
            }
            if (id == 63) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize2Digit4);
                this.mediaPlayer.stop();
                this.drawStage = 3;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Priority 4 supplies the third second-prize row.
                        for (int i = 0; i < tokens.size(); i++) {
                            TokenItem tokenItem = tokens.get(i);
                            if (tokenItem.priority == 4) {
                                currentToken = tokenItem.tokenNo;
                            }
                        }
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(DrawSlotMachineActivity.this, R.raw.sample);
                        mediaPlayer.start();
                        int digit1 = DigitParser.parseDigitAt(currentToken, 0);
                        int digit2 = DigitParser.parseDigitAt(currentToken, 1);
                        int digit3 = DigitParser.parseDigitAt(currentToken, 2);
                        int digit4 = DigitParser.parseDigitAt(currentToken, 3);
                        reel1.scrollDigit(digit1, 60);
                        reel2.scrollDigit(digit2, 61);
                        reel3.scrollDigit(digit3, 62);
                        reel4.scrollDigit(digit4, 63);
                    }
                }, 5000);
                // A leftover 63 would likewise fill the third row's last digit and post the
                // congrats screen in this same call.
                id = 0;
            }
        }
        // Last row: drawStage does not change here, so no later block can match again.
        if (this.drawStage == 3) {
            if (id == 60) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize3Digit1);
            }
            if (id == 61) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize3Digit2);
            }
            if (id == 62) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize3Digit3);
            }
            if (id == 63) {
                TextViewHelper.setTextWithNumber("", pos, this.secondPrize3Digit4);
                this.mediaPlayer.stop();
                // After 5 s the congrats video opens and this activity finishes, which leads to
                // onDestroy releasing the player.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(DrawSlotMachineActivity.this, CongratsScreen.class));
                        finish();
                    }
                }, 5000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing of the draw runs on after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Releases whichever player the last stage left in the field, since each stage replaced
        // it.
        mediaPlayer.release();
    }
}
