/*
 * Ends the onboarding by telling the attached view to close. It keeps no state and stores nothing,
 * so a repeated call only repeats the view's call.
 */
package firsttime;

import mvp.BasePresenter;

/**
 * The setup flags are stored by MealPresenter.saveSetupSteps once the main screen gets RESULT_OK,
 * so this presenter only ends the onboarding.
 */
public class FirstTimePresenterImpl extends BasePresenter implements FirstTimePresenter {

    /**
     * The pages are static layouts, so there is nothing to load when the view is ready.
     */
    @Override
    public void viewIsReady() {
    }

    @Override
    public void finishFirstTime() {
        ((FirstTimeView) getView()).finishOnboarding();
    }
}
