/*
 * Plain event object carrying a single public, mutable int value.
 */
package neso.appstore.eventbus;

public class IndexEvent {
    public int value;

    public IndexEvent(int value) {
        this.value = value;
    }
}
