package settings;

import mvp.BasePresenter;

/**
 * The app settings screen is a preference fragment that reads and writes its preferences itself,
 * so the presenter only holds the view between attachView and detachView.
 */
public class SettingsPresenterImpl extends BasePresenter implements SettingsPresenter {

    /**
     * Nothing to push: every value on the screen comes from R.xml.pref_headers.
     */
    @Override
    public void viewIsReady() {
    }
}
