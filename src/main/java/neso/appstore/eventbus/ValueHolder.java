/*
 * Mutable box around one public int, set at construction and changeable afterward.
 */
package neso.appstore.eventbus;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
