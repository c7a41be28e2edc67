package settings;

import mvp.Presenter;

/**
 * Presenter of the app settings screen; it has only the shared lifecycle.
 */
public interface SettingsPresenter extends Presenter {
}
