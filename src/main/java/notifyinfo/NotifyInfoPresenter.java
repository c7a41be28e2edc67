package notifyinfo;

import mvp.Presenter;

/**
 * Picks the notification advice for the phone the app runs on.
 */
public interface NotifyInfoPresenter extends Presenter {
    /**
     * Shows the advice through NotifyInfoView.showInfo. Must run after viewIsReady.
     */
    void loadInfo();
}
