/*
 * Gives presenters the Context they need for resources and preferences.
 */
package mvp;

import android.content.Context;

/**
 * A screen driven by a presenter.
 */
public interface MvpView {
    Context getContext();
}
