package firsttime;

import mvp.MvpView;

/**
 * The onboarding screen shown on the first start.
 */
public interface FirstTimeView extends MvpView {
    /**
     * Closes the onboarding and hands RESULT_OK back to the main screen.
     */
    void finishOnboarding();
}
