/*
 * Holds one drawn token number with its priority, as read from the draw reply.
 */
package app.draw;

public class TokenItem {
    public String tokenNo;
    public int priority;
}
