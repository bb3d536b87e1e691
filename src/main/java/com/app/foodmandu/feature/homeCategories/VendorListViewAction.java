/*
 * Presenter action that requests one page of the vendor list for a category screen. Its fields
 * capture the location, paging, sort, search and filter values; Mosby passes the attached view to
 * run. run checks that the user is logged in, builds a Single from VendorListSubscribe with the
 * app's schedulers, and subscribes with success and error consumers that report to the
 * CategoryListView. The subscription is added to the presenter's CompositeDisposable so it can be
 * disposed with the presenter.
 */
package com.app.foodmandu.feature.homeCategories;

import androidx.annotation.NonNull;

import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import app.api.rx.VendorListSubscribe;

public final class VendorListViewAction implements MvpBasePresenter.ViewAction<MvpView> {

    /**
     * Supplies the CompositeDisposable that tracks the subscription made in run.
     */
    public final CategoryListPresenter presenter;
    public final Double latitude;
    public final Double longitude;
    public final Integer pageNo;
    public final Integer pageSize;
    public final Integer sortBy;
    public final String searchBy;
    public final int vendorLayoutCategoryId;
    public final boolean openNowOnly;
    public final boolean ratingFilter;

    public VendorListViewAction(CategoryListPresenter presenter, Double latitude, Double longitude, Integer pageNo,
            Integer pageSize, Integer sortBy, String searchBy, int vendorLayoutCategoryId, boolean openNowOnly,
            boolean ratingFilter) {
        this.presenter = presenter;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
        this.searchBy = searchBy;
        this.vendorLayoutCategoryId = vendorLayoutCategoryId;
        this.openNowOnly = openNowOnly;
        this.ratingFilter = ratingFilter;
    }

    @Override
    public final void run(@NonNull MvpView view) {

        // The cast assumes the attached view is a CategoryListView; any other view type throws
        // ClassCastException.
        CategoryListView categoryListView = (CategoryListView) view;

        // A logged-out user triggers no request; only the progress indicator is hidden.
        if (!categoryListView.isUserLoggedIn()) {
            categoryListView.hideProgress();
            return;
        }

        VendorListSubscribe vendorListSubscribe = new VendorListSubscribe(latitude, longitude, pageNo, pageSize, sortBy, searchBy, vendorLayoutCategoryId, openNowOnly, ratingFilter);

        Single single = ExtensionsKt.applySchedulers(new SingleCreate<>(vendorListSubscribe));

        // Subscribing is skipped entirely when applySchedulers yields null.
        if (single != null) {
            loginui.IndexedConsumer successConsumer = new loginui.IndexedConsumer(new CategoryListCallback(categoryListView, 0), 11); //ACTUAL RESPONSE RECEIVED
            loginui.IndexedConsumer errorConsumer = new loginui.IndexedConsumer(new CategoryListCallback(categoryListView, 1), 12); //ERROR
            // The observer takes the success consumer first and the error consumer second, and it
            // is also the Disposable added below.
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(successConsumer, errorConsumer);
            single.subscribe(consumerSingleObserver);
            CompositeDisposable compositeDisposable = this.presenter.compositeDisposable;
            // The request is tracked only when the presenter has a CompositeDisposable; disposing
            // that container then cancels it.
            if (compositeDisposable != null) {
                compositeDisposable.add(consumerSingleObserver);
            }
        }
    }
}
