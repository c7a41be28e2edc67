/*
 * The presenter hands over finished strings, so the view only displays them.
 */
package notifyinfo;

import mvp.MvpView;

/**
 * The screen with the phone-specific advice on background notifications.
 */
public interface NotifyInfoView extends MvpView {
    void showInfo(String title, String message);
}
