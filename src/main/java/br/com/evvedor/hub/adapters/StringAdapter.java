/*
 * Pairs an integer ID with a text, and the text is its string form.
 */
package br.com.evvedor.hub.adapters;

public class StringAdapter {
    public Integer ID;
    public String stringValue;
    @Override
    public String toString() { return stringValue; }
}
