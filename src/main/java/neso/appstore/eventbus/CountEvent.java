/*
 * Event object carrying one mutable int; posting it makes MainViewModel reread its counts.
 */
package neso.appstore.eventbus;

public class CountEvent {
    public int value;

    public CountEvent(int value) {
        this.value = value;
    }
}
