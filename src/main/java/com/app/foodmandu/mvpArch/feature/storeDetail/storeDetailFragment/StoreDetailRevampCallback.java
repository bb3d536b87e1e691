/*
 * Kotlin Function1 callbacks for StoreDetailRevampFragment, where branch picks what is done with
 * the single argument. Branch 0 selects a category tab through a lifecycle coroutine, and 1
 * reports a failed action. Branch 2 stores and loads a category. Branch 3 and any other value pass
 * a category id to the presenter through OrderHistoryViewAction. Each branch casts the argument to
 * its own type and returns Unit.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.app.foodmandu.R;
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryViewAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class StoreDetailRevampCallback implements Function1 {
    /**
     * 0 takes an Integer index, 1 takes a Boolean, and the rest take an Integer category id. Any
     * other type throws ClassCastException, and a null that is unboxed to an int or boolean throws
     * NullPointerException.
     */
    public final int branch;
    public final StoreDetailRevampFragment fragment;

    public StoreDetailRevampCallback(StoreDetailRevampFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (branch) {
            case 0: {
                // The index is unboxed before the coroutine is built, so the lambda captures a
                // plain int.
                int categoryIndex = ((Integer) obj).intValue();
                StoreDetailRevampFragment f = this.fragment;

                // The coroutine is tied to the fragment's lifecycleScope, so it is cancelled when
                // the fragment is destroyed.
                // The coroutine selects the category tab at the index.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(f);
                Function2<CoroutineScope, Continuation<? super Unit>, Object> setStoreCategoryCoroutine = (coroutineScope, continuation) -> {
                    f.selectCategoryTab(categoryIndex);
                    return Unit.INSTANCE;
                };
                // The coroutine starts with CoroutineStart.DEFAULT in the scope's own context,
                // because EmptyCoroutineContext adds nothing to it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setStoreCategoryCoroutine);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean isBillLoader = ((Boolean) obj).booleanValue();
                // False does nothing. True hides the loading view and shows the
                // unabe_to_perform_action string.
                if (isBillLoader) {
                    StoreDetailRevampFragment f = this.fragment;
                    if (f.binding != null) {
                        if (f.binding.loadingView != null) {
                            f.binding.loadingView.setVisibility(View.GONE);
                        }
                    }
                    f.showMessage(f.getString(R.string.unabe_to_perform_action));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Integer categoryId = (Integer) obj;
                StoreDetailRevampFragment f = this.fragment;
                // The id is stored before the loading and empty views are hidden and the category
                // is loaded. A null id is stored as "null" and passes through to the category load.
                f.selectedCategoryId = String.valueOf(categoryId);

                // Each view is checked separately, so a missing binding or view skips only that
                // view and the category load still runs.
                if (f.binding != null) {
                    if (f.binding.menuLoadingView != null) {
                        f.binding.menuLoadingView.setVisibility(View.GONE);
                    }
                }

                if (f.binding != null) {
                    if (f.binding.loadingView != null) {
                        f.binding.loadingView.setVisibility(View.GONE);
                    }
                }

                if (f.binding != null) {
                    if (f.binding.emptyMenuView != null) {
                        f.binding.emptyMenuView.setVisibility(View.GONE);
                    }
                }
                f.loadProductsForCategory(categoryId);
                return Unit.INSTANCE;
            }
            case 3: {
                Integer categoryId = (Integer) obj;
                StoreDetailRevampFragmentPresenter presenter = this.fragment.getPresenter();
                // Branch 3 passes true with code 4, and the default branch passes false with the
                // same code.
                OrderHistoryViewAction action = new OrderHistoryViewAction(presenter, categoryId, true, 4);
                // The action runs only while the presenter has a view attached. Otherwise the id
                // is dropped.
                if (presenter.getView() != null) action.run(presenter.getView());
                return Unit.INSTANCE;
            }
            default: {
                Integer categoryId = (Integer) obj;
                StoreDetailRevampFragmentPresenter presenter = this.fragment.getPresenter();
                OrderHistoryViewAction action = new OrderHistoryViewAction(presenter, categoryId, false, 4);
                if (presenter.getView() != null) action.run(presenter.getView());
                return Unit.INSTANCE;
            }
        }
    }
}
