/*
 * Runs a four-reel slot-machine draw that reveals four token numbers, one row of prize digits at a
 * time. Creating the view queues a Volley GET for draw results, and 7 s later the reels spin to
 * the digits of the fourth-last result. Each reel reports back through onScrollFinished with its
 * code, and stage chooses which row of text views receives the digit. When the fourth reel of a
 * row reports, the music stops, stage advances, and a 5 s delayed runnable spins the next result,
 * until the last row is filled. The main-thread handler, stage and the media player are shared by
 * these steps, and onDestroyView resets all three.
 */
package com.example.lottodubaiapp.ui.home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.lottodubaiapp.ImageViewScrolling.ImageViewScrolling;
import com.skillinn.lottodubaiapp.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.ui.callbacks.DigitParser;
import app.ui.callbacks.TextViewHelper;

import events.ScrollListener;

import app.draw.DrawMachineErrorListener;
import app.draw.DrawMachineSuccessListener;
import app.draw.TokenItem;

public class DrawMachineFragment extends Fragment implements ScrollListener {
    public ImageViewScrolling reel1;
    public ImageViewScrolling reel2;
    public ImageViewScrolling reel3;
    public ImageViewScrolling reel4;

    public TextView firstPrizeDigit1;
    public TextView firstPrizeDigit2;
    public TextView firstPrizeDigit3;
    public TextView firstPrizeDigit4;

    public TextView secondPrizeTitle1OneDigit1;
    public TextView secondPrizeTitle1OneDigit2;
    public TextView secondPrizeTitle1OneDigit3;
    public TextView secondPrizeTitle1OneDigit4;

    public TextView secondPrizeTitle2Digit1;
    public TextView secondPrizeTitle2Digit2;
    public TextView secondPrizeTitle2Digit3;
    public TextView secondPrizeTitle2Digit4;

    public TextView secondPrizeTitle3Digit1;
    public TextView secondPrizeTitle3Digit2;
    public TextView secondPrizeTitle3Digit3;
    public TextView secondPrizeTitle3Digit4;

    public ProgressBar progressBar;

    /**
     * Only read in this class. The first runnable checks it, while the later rows assume it still
     * holds at least four items.
     */
    public ArrayList<TokenItem> drawResults;
    public RequestQueue requestQueue;

    public MediaPlayer mediaPlayer;
    /** Runs the timed spins; cleared when the view is destroyed. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    //    0: first prize row, 1-3: second prize rows
    public int stage = 0;
    /**
     * Holds the token number of the row now spinning and is overwritten for each row.
     */
    public String currentDigits = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.slot_machine_fragment, container, false);

        progressBar = root.findViewById(R.id.progressBar_slot_machine);
        // 4 Image View reels
        reel1 = root.findViewById(R.id.image);
        reel2 = root.findViewById(R.id.image2);
        reel3 = root.findViewById(R.id.image3);
        reel4 = root.findViewById(R.id.image4);
        // Every reel reports to this fragment, so the code passed to scrollDigit is the only way
        // onScrollFinished tells the reels apart.
        reel1.setScrollListener(this);
        reel2.setScrollListener(this);
        reel3.setScrollListener(this);
        reel4.setScrollListener(this);

//        1st prize digits
        firstPrizeDigit1 = root.findViewById(R.id.first_prize_digit1);
        firstPrizeDigit2 = root.findViewById(R.id.first_prize_digit2);
        firstPrizeDigit3 = root.findViewById(R.id.first_prize_digit3);
        firstPrizeDigit4 = root.findViewById(R.id.first_prize_digit4);

//        Second prize title 1 digits
        secondPrizeTitle1OneDigit1 = root.findViewById(R.id.second_prize_title1_one_digit1);
        secondPrizeTitle1OneDigit2 = root.findViewById(R.id.second_prize_title1_one_digit2);
        secondPrizeTitle1OneDigit3 = root.findViewById(R.id.second_prize_title1_one_digit3);
        secondPrizeTitle1OneDigit4 = root.findViewById(R.id.second_prize_title1_one_digit4);

//        Second prize title 2 digits
        secondPrizeTitle2Digit1 = root.findViewById(R.id.second_prize_title2_digit1);
        secondPrizeTitle2Digit2 = root.findViewById(R.id.second_prize_title2_digit2);
        secondPrizeTitle2Digit3 = root.findViewById(R.id.second_prize_title2_digit3);
        secondPrizeTitle2Digit4 = root.findViewById(R.id.second_prize_title2_digit4);

//        Second prize title 3 digits
        secondPrizeTitle3Digit1 = root.findViewById(R.id.second_prize_title3_digit1);
        secondPrizeTitle3Digit2 = root.findViewById(R.id.second_prize_title3_digit2);
        secondPrizeTitle3Digit3 = root.findViewById(R.id.second_prize_title3_digit3);
        secondPrizeTitle3Digit4 = root.findViewById(R.id.second_prize_title3_digit4);

        requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Created here and replaced for each later row; onDestroyView releases whichever instance
        // is current.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sample);

        progressBar.setVisibility(View.VISIBLE);
        JsonObjectRequest drawResultsRequest = new JsonObjectRequest(Request.Method.GET,
                "https://draw-api.example/api/TokenManagement/ClickToCheckDrawToken",
                null,
                new DrawMachineSuccessListener(this),
                new DrawMachineErrorListener(this)
        );

        // The request runs asynchronously. drawResults must be non-null and hold at least four
        // items by the time the 7000 ms runnable below runs, or there is no draw to spin.
        requestQueue.add(drawResultsRequest);

//        Starting point

        if (stage == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If results have not arrived in time, nothing is retried, so this view never
                    // spins.
                    if (drawResults == null || drawResults.size() < 4) {
                        return;
                    }
                    // The four rows use the last four results in order. With six items, this row
                    // takes index 2 and the next rows take 3, 4 and 5.
                    TokenItem tokenItem = drawResults.get(drawResults.size() - 4);
                    currentDigits = tokenItem.tokenNo;

                    int firstDigit = DigitParser.parseDigitAt(currentDigits, 0);
                    int secondDigit = DigitParser.parseDigitAt(currentDigits, 1);
                    int thirdDigit = DigitParser.parseDigitAt(currentDigits, 2);
                    int fourthDigit = DigitParser.parseDigitAt(currentDigits, 3);

                    // Plays Music
                    mediaPlayer.start();

                    // Spins reel
                    reel1.scrollDigit(firstDigit, 70);
                    // A reel's code is also its number of frames minus one. Codes 70 to 73 give 71
                    // to 74 frames of 100 ms, so the reels stop left to right about 0.1 s apart,
                    // and reel4 with code 73 reports last, which is what ends the row.
                    reel2.scrollDigit(secondDigit, 71);
                    reel3.scrollDigit(thirdDigit, 72);
                    reel4.scrollDigit(fourthDigit, 73);
                }
            }, 7000);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The draw stops with its view; a new view starts it again from the first row.
        handler.removeCallbacksAndMessages(null);
        // Callbacks are removed before release, so no pending row runnable can start or release
        // the player after this. The next onCreateView creates a new player.
        mediaPlayer.release();
        stage = 0;
    }

    @Override
    public void onScrollFinished(int value, int reelCode) {
        // A reel still spinning when the view was destroyed reports to nothing.
        if (getView() == null) {
            return;
        }
        // The stage blocks are separate ifs, not else-ifs. After a row finishes and stage is
        // advanced, the block for the new stage also runs on the same call.
        if (stage == 0) {
            // Codes 70 to 73 belong only to the first row; each reel fills the matching digit of
            // the first prize.
            if (reelCode == 70) {
                TextViewHelper.setTextWithNumber("", value, firstPrizeDigit1);
            }
            if (reelCode == 71) {
                TextViewHelper.setTextWithNumber("", value, firstPrizeDigit2);
            }
            if (reelCode == 72) {
                TextViewHelper.setTextWithNumber("", value, firstPrizeDigit3);
            }
            if (reelCode == 73) {
                TextViewHelper.setTextWithNumber("", value, firstPrizeDigit4);
                // Reel 4 finishes last, so its report ends the row.
                mediaPlayer.stop();
                // Clearing reelCode keeps it from matching anything in the stage 1 block, which
                // runs next on this same call.
                reelCode = 0;
                stage = 1;

                // The next row starts after a 5000 ms pause. Stage is already 1, so reports from
                // that spin land in the stage 1 block.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A stopped MediaPlayer needs preparing before it can start again, so each
                        // row releases the old one and creates a fresh one.
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sample);
                        mediaPlayer.start();

                        // The third-last result fills the first second-prize row.
                        TokenItem tokenItem = drawResults.get(drawResults.size() - 3);
                        currentDigits = tokenItem.tokenNo;

                        int firstDigit = DigitParser.parseDigitAt(currentDigits, 0);
                        int secondDigit = DigitParser.parseDigitAt(currentDigits, 1);
                        int thirdDigit = DigitParser.parseDigitAt(currentDigits, 2);
                        int fourthDigit = DigitParser.parseDigitAt(currentDigits, 3);
                        reel1.scrollDigit(firstDigit, 60);
                        reel2.scrollDigit(secondDigit, 61);
                        reel3.scrollDigit(thirdDigit, 62);
                        reel4.scrollDigit(fourthDigit, 63);
                    }
                }, 5000);

            }
        }

        // Rows 1 to 3 all spin with codes 60 to 63, so stage alone decides which row receives a
        // digit.
        if (stage == 1) {
            if (reelCode == 60) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle1OneDigit1);
            }
            if (reelCode == 61) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle1OneDigit2);
            }
            if (reelCode == 62) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle1OneDigit3);
            }
            if (reelCode == 63) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle1OneDigit4);
                mediaPlayer.stop();
                // Clearing reelCode matters here because the stage 2 block runs next on this call
                // and also checks 63. Leaving it set would fill that row's last digit with this
                // value and advance to stage 3 at once.
                reelCode = 0;
                stage = 2;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sample);
                        mediaPlayer.start();

                        // The second-last result fills this row.
                        TokenItem tokenItem = drawResults.get(drawResults.size() - 2);
                        currentDigits = tokenItem.tokenNo;

                        int firstDigit = DigitParser.parseDigitAt(currentDigits, 0);
                        int secondDigit = DigitParser.parseDigitAt(currentDigits, 1);
                        int thirdDigit = DigitParser.parseDigitAt(currentDigits, 2);
                        int fourthDigit = DigitParser.parseDigitAt(currentDigits, 3);

                        reel1.scrollDigit(firstDigit, 60);
                        reel2.scrollDigit(secondDigit, 61);
                        reel3.scrollDigit(thirdDigit, 62);
                        reel4.scrollDigit(fourthDigit, 63);
                    }
                }, 5000);
            }
        }

        if (stage == 2) {
            if (reelCode == 60) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle2Digit1);
            }
            if (reelCode == 61) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle2Digit2);
            }
            if (reelCode == 62) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle2Digit3);
            }
            if (reelCode == 63) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle2Digit4);
                mediaPlayer.stop();
                // Same reset as above, keeping this 63 out of the stage 3 block.
                reelCode = 0;
                stage = 3;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sample);
                        mediaPlayer.start();

                        // The last result fills the final row.
                        TokenItem tokenItem = drawResults.get(drawResults.size() - 1);
                        currentDigits = tokenItem.tokenNo;

                        int firstDigit = DigitParser.parseDigitAt(currentDigits, 0);
                        int secondDigit = DigitParser.parseDigitAt(currentDigits, 1);
                        int thirdDigit = DigitParser.parseDigitAt(currentDigits, 2);
                        int fourthDigit = DigitParser.parseDigitAt(currentDigits, 3);

                        reel1.scrollDigit(firstDigit, 60);
                        reel2.scrollDigit(secondDigit, 61);
                        reel3.scrollDigit(thirdDigit, 62);
                        reel4.scrollDigit(fourthDigit, 63);
                    }
                }, 5000);
            }
        }

        // This is the final row: no further spin is posted, and stage stays 3 until onDestroyView
        // resets it.
        if (stage == 3) {
            if (reelCode == 60) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle3Digit1);
            }
            if (reelCode == 61) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle3Digit2);
            }
            if (reelCode == 62) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle3Digit3);
            }
            if (reelCode == 63) {
                TextViewHelper.setTextWithNumber("", value, secondPrizeTitle3Digit4);
            }
            mediaPlayer.stop();
        }
    }
}
