/*
 * Mutable holder for one object of any type; it stays null until setValue is called.
 */
package ads;

public final class ValueHolder
{
    private Object value;

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(final Object value) {
        this.value = value;
    }
}
