package core;

/**
 * Base of the app's screen components.
 */
public abstract class Component {
}
