package events;

/**
 * Told by a reel when its spin ends: the digit it stopped on and the code it was spun with.
 */
public interface ScrollListener {
    /**
     * value is the digit the reel stopped on.
     */
    void onScrollFinished(int value, int functionCode);
}
