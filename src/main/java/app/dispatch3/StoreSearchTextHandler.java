/*
 * Single-argument callbacks for StoreSearchActivity, chosen by caseId. Case 0 clears
 * pendingAddToCart and hands the integer to a ViewActionDispatcher built on the activity's
 * presenter. Case 1 opens the cart editor for the given integer. The default writes a given string
 * into the search box, moves the cursor and starts a product search for it.
 */
package app.dispatch3;

import app.dispatch2.ViewActionDispatcher;

import android.widget.TextView;

import com.app.foodmandu.databinding.ActivityStoreSearchBinding;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import kotlin.Unit;

public final class StoreSearchTextHandler implements kotlin.jvm.functions.Function1 {
    public final int caseId;
    public final StoreSearchActivity activity;

    public StoreSearchTextHandler(StoreSearchActivity storeSearchActivity, int caseId) {
        this.caseId = caseId;
        this.activity = storeSearchActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                Integer integer = (Integer) obj;
                activity.pendingAddToCart = Boolean.FALSE;
                MvpBasePresenter presenter = (StoreSearchPresenter) activity.getPresenter();
                // The dispatcher runs only while the presenter has an attached view. When there is
                // none the integer is dropped, but pendingAddToCart has already been set to FALSE.
                if (presenter.getView() != null) new ViewActionDispatcher(presenter, integer, 10).run(presenter.getView());
                return Unit.INSTANCE;
            case 1:
                int initialIndex = StoreSearchActivity.INITIAL_INDEX;
                activity.editCart((Integer) obj);
                return Unit.INSTANCE;
            default:
                String value = (String) obj;
                // ignoreTextChanges is true only while the box is rewritten and the cursor is
                // moved here. It is reset before searchProducts runs, so the search itself sees
                // the flag as false.
                activity.ignoreTextChanges = true;
                ActivityStoreSearchBinding activityStoreSearchBinding = activity.binding;
                TextView textView = activityStoreSearchBinding != null ? activityStoreSearchBinding.etSearch : null;
                if (textView != null) {
                    textView.setText(value);
                }
                // Put the cursor at the end of the new text
                ActivityStoreSearchBinding activityStoreSearchBinding2 = activity.binding;
                android.widget.EditText editText = activityStoreSearchBinding2 != null ? activityStoreSearchBinding2.etSearch : null;
                if (editText != null) {
                    CharSequence text = editText.getText();
                    editText.setSelection(text != null ? text.length() : 0);
                }
                activity.ignoreTextChanges = false;
                // A null value is searched as the empty string rather than passed on as null.
                activity.searchProducts(value == null ? "" : value);
                return Unit.INSTANCE;
        }
    }
}
