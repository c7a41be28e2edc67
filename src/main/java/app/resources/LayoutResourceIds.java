/*
 * Holds one integer resource id constant, set in a static initializer.
 */
package app.resources;

public abstract class LayoutResourceIds {
    public static final int idSingle;

    static {
        idSingle = 2131820544;
    }
}
