/*
 * Shows one title and one message that the presenter supplies through showInfo, the NotifyInfoView
 * callback. onCreate attaches the presenter and binds the two text views, and only then calls
 * loadInfo, so showInfo has its targets.
 */
package com.veltezo.meal.ui.notifyinfo;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import notifyinfo.NotifyInfoPresenter;
import notifyinfo.NotifyInfoPresenterImpl;
import notifyinfo.NotifyInfoView;

import app.binding.ActivityNotifyInfoBinding;

public class NotifyInfoActivity extends AppCompatActivity implements NotifyInfoView {

    private NotifyInfoPresenter presenter;
    private TextView titleText;
    private TextView messageText;

    @Override
    public void showInfo(final String title, final String message) {
        titleText.setText(title);
        messageText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityNotifyInfoBinding binding = ActivityNotifyInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new NotifyInfoPresenterImpl();
        presenter.attachView(this);
        presenter.viewIsReady();
        titleText = binding.notifyTitle;
        messageText = binding.notifyAbout;

        presenter.loadInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // The presenter is detached on every destroy but destroyed only when the activity is
        // finishing, not on recreation.
        if(isFinishing()) {
            presenter.destroy();
        }
    }


    @Override
    public Context getContext() {
        return this;
    }
}
