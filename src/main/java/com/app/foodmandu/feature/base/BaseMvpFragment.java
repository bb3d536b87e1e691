/*
 * Base class for Mosby MVP fragments that supplies the shared BaseView behaviour: a progress
 * dialog, one message dialog for every message level, and Firebase screen tracking. On creation it
 * caches the host activity's support fragment manager and creates the analytics helper. When a
 * logged-in user has a first stored address, or the user is a guest, it also posts that address on
 * the EventBus as a DetailNavEvent.
 */
package com.app.foodmandu.feature.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.app.foodmandu.enums.AddressWhich;
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper;
import com.app.foodmandu.feature.shared.base.BaseView;
import com.app.foodmandu.model.UserDetail;
import com.app.foodmandu.model.event.DetailNavEvent;
import com.app.foodmandu.util.Util;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> implements BaseView {


    public FirebaseAnalyticsHelper analyticsHelper;
    public FragmentManager fragmentManager;

    @Override
    public void showLoader() {
        // The progress dialog needs a context, so it is skipped while the fragment is detached.
        if (getContext() != null)
            Util.showProgress(getContext(), "");

    }

    @Override
    public void hideProgress() {
        Util.dismissProgress();

    }


    /**
     * Error, info, success and warning messages all route to showMessage, so every level shows the
     * same error dialog.
     */
    public void showErrorMessage(String errorMessage) {
        showMessage(errorMessage);

    }

    public void showInfoMessage(String errorMessage) {
        showMessage(errorMessage);

    }

    public void showSuccessMessage(String errorMessage) {
        showMessage(errorMessage);
    }

    public void showWarningMessage(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void showMessage(String errorMessage) {
        Util.showErrorDialog(getContext(), errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity there is no fragment manager. Returning here also leaves
        // analyticsHelper null, which logAnalyticsEvent covers.
        if (getActivity() == null)
            return;
        fragmentManager = getActivity().getSupportFragmentManager();
        // A logged-in user's address 1 is posted only when it exists. For a guest it is posted
        // even when the lookup gives null.
        if (UserDetail.getUserDetail(AddressWhich.ADDRESS1) != null && Util.isLoggedIn()) {
            EventBus.getDefault().post(new DetailNavEvent(UserDetail.getUserDetail(AddressWhich.ADDRESS1)));
        } else if (Util.isGuestLogin()) {
            EventBus.getDefault().post(new DetailNavEvent(UserDetail.getUserDetail(AddressWhich.ADDRESS1)));

        }
        analyticsHelper = new FirebaseAnalyticsHelper(getContext());
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public boolean isUserLoggedIn() {
        return Util.checkNetwork(getContext());
    }

    public void logAnalyticsEvent(String name) {
        // Lazily creates the helper when onCreate has not run yet or returned early.
        if (analyticsHelper == null)
            analyticsHelper = new FirebaseAnalyticsHelper(getContext());
        analyticsHelper.trackScreen(name);
    }


}
