/*
 * Contract for searching text, with a follow-up call that finds the next match.
 */
package idb.models;

public interface FindStrategy {
    boolean find(String text, boolean wholeWord);
    boolean findNext();
}
