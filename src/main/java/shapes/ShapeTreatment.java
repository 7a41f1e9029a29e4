package shapes;

/**
 * A shape's treatment, identified by its kind.
 */
public class ShapeTreatment {
    public final int kind;

    /**
     * kind is fixed at construction.
     */
    public ShapeTreatment(int kind) {
        this.kind = kind;
    }
}
