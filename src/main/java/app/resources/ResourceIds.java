/*
 * Exposes three view ids from the app's R class as constants, assigned once in a static
 * initializer.
 */
package app.resources;

import com.veltezo.meal.R;

public abstract class ResourceIds {

    public static final int idFirst;
    public static final int idSecond;
    public static final int idThird;

    static {
        idFirst = R.id.banner;
        idSecond = R.id.banner2;
        idThird = R.id.banner4;
    }
}
