/*
 * Builds a title and a message from string resources for the stored manufacturer code and hands
 * both to the view in one showInfo call. viewIsReady creates the UserPrefs that loadInfo reads, so
 * the calls must come in that order.
 */
package notifyinfo;

import android.content.Context;

import app.meal.UserPrefs;

import com.veltezo.meal.R;

import mvp.BasePresenter;

/**
 * Chooses the advice the way the main screen does on the first start: the manufacturer code from
 * UserPrefs picks the strings notification_model_N and notification_about_N by name.
 */
public class NotifyInfoPresenterImpl extends BasePresenter implements NotifyInfoPresenter {
    private UserPrefs userPrefs;

    @Override
    public void viewIsReady() {
        // Built here rather than in attachView, so the view's context is read once the screen is
        // ready.
        userPrefs = new UserPrefs(getView().getContext());
    }

    @Override
    public void loadInfo() {
        Context context = getView().getContext();
        String title;
        String message;
        int manufacturerCode = userPrefs.getManufacturerCode();

        // Code 0 (any other phone) has fixed strings. Codes 7 and 9 share the advice of 6 and 8.
        if (manufacturerCode == 0) {
            title = context.getString(R.string.notification_model_0);
            message = context.getString(R.string.notification_about_0);
        } else {
            // The names are built at run time. Code 7 gives notification_model_7 for the title but
            // notification_about_6 for the text.
            String modelName = "notification_model_" + manufacturerCode;
            String aboutName = "notification_about_"
                    + (manufacturerCode == 7 ? 6 : (manufacturerCode == 9 ? 8 : manufacturerCode));
            // getIdentifier looks resources up by name, so a code with no matching string yields
            // id 0 instead of a compile error.
            int modelId = context.getResources().getIdentifier(modelName, "string", context.getPackageName());
            int aboutId = context.getResources().getIdentifier(aboutName, "string", context.getPackageName());
            // The model name is formatted into notification_phone_title, and the advice is
            // appended to the fixed notification_phone_msg.
            title = context.getString(R.string.notification_phone_title, context.getString(modelId));
            message = context.getString(R.string.notification_phone_msg) + context.getString(aboutId);
        }

        ((NotifyInfoView) getView()).showInfo(title, message);
    }
}
