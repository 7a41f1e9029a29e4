/*
 * Animates one digit reel: two stacked image views slide upward together in 100 ms frames, and
 * when each frame ends the upper image snaps back showing the next digit, so the reel appears to
 * roll through 0 to 9. scrollDigit calls itself again from the animation-end callback and counts
 * frames in step until step equals the code it was given. It then shows the requested digit on the
 * lower image, resets step, and reports the digit and the code to the registered ScrollListener.
 * The code therefore sets how long a spin lasts and also tells the listener which reel finished.
 */
package com.example.lottodubaiapp.ImageViewScrolling;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.lottodubaiapp.DrawSlotMachineActivity;
import com.skillinn.lottodubaiapp.R;

import events.ScrollListener;

public class ImageViewScrolling extends FrameLayout{
    public ScrollListener scrollListener;
    /**
     * Counts the frames completed in the current spin. It is shared across the recursive
     * scrollDigit calls and reset to 0 when the spin ends, so a reel must run only one spin at a
     * time.
     */
    public int step = 0;
    public ImageView currentImage;
    public ImageView nextImage;

    public ImageViewScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_view_scrolling, this);
        this.currentImage = getRootView().findViewById(R.id.current_image);
        this.nextImage = getRootView().findViewById(R.id.next_image);
        this.nextImage.setTranslationY(this.getHeight());
    }

    /**
     * Sets digit image to image view.
     */
    public static void setDigitImage(ImageViewScrolling imageViewScrolling, ImageView imageView, int digit) {
        if (digit == 0) {
            imageView.setImageResource(R.drawable.zero);
        } else if (digit == 1){
            imageView.setImageResource(R.drawable.one);
        } else if (digit == 2) {
            imageView.setImageResource(R.drawable.two);
        } else if (digit == 3) {
            imageView.setImageResource(R.drawable.three);
        } else if (digit == 4) {
            imageView.setImageResource(R.drawable.four);
        } else if (digit == 5) {
            imageView.setImageResource(R.drawable.five);
        } else if (digit == 6) {
            imageView.setImageResource(R.drawable.six);
        } else if (digit == 7) {
            imageView.setImageResource(R.drawable.seven);
        } else if (digit == 8) {
            imageView.setImageResource(R.drawable.eight);
        } else if (digit == 9) {
            imageView.setImageResource(R.drawable.nine);
        }

        // The tag is set even for values outside 0 to 9, which leave the image unchanged; getValue
        // reads this tag back.
        imageView.setTag(digit);
    }

    /*
    Scroll digit to final value.
     */
    public void scrollDigit(int digitValue, int functionCode) {
        currentImage.animate().translationY(-this.getHeight()).setDuration(100).start();
        nextImage.setTranslationY(nextImage.getHeight());
        nextImage.animate().translationY(0).setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Because the check comes after the digit step % 10 is shown, a spin with code n
                // runs n + 1 frames. With code 70 the frames show 0, 1, 2 and onward, and the spin
                // stops once step reaches 70, about 7.1 s at 100 ms a frame.
                setDigitImage(ImageViewScrolling.this, currentImage, step % 10);
                currentImage.setTranslationY(0);

                if (step != functionCode) {
                    scrollDigit(digitValue, functionCode);

                    step++;
                } else {
                    step = 0;
                    setDigitImage(ImageViewScrolling.this, nextImage, digitValue);

                    // scrollListener must be set through setScrollListener before the last frame ends.
                    scrollListener.onScrollFinished(digitValue % 10, functionCode);

                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    public int getValue() {
        // Only valid after a spin has finished, because setDigitImage at the end of a spin is the
        // only place here that tags nextImage. Before that the tag is null and toString throws.
        return Integer.parseInt(nextImage.getTag().toString());
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
