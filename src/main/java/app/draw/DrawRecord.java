/*
 * Holds one row of the draw record list: its date, time and token text.
 */
package app.draw;

public class DrawRecord {
    public String date;
    public String time;
    public String tokens;
}
