/*
 * A ShapeTreatment built with 0 that holds four corner values and a corner size as public floats.
 */
package app.bottombar;

import shapes.ShapeTreatment;

public class CornerState extends ShapeTreatment implements Cloneable {
    public float bottomLeftCorner;
    public float bottomRightCorner;
    public float cornerSize;
    public float topLeftCorner;
    public float topRightCorner;

    protected CornerState() {
        super(0);
    }
}
