package common;

/**
 * Marks a part that the asset-pack library's object graph provides.
 */
public interface Component {
}
