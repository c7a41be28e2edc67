package firsttime;

import mvp.Presenter;

/**
 * Drives the onboarding pages.
 */
public interface FirstTimePresenter extends Presenter {
    /**
     * Called by Skip and Finish alike: the onboarding is over.
     */
    void finishFirstTime();
}
