package shapes;

/**
 * Options a screen may be built with.
 */
public final class ShapeConfig {
}
