package app.rx.menu;

import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Passes a loaded list with the captured id to StoreMenuView, or only the id, chosen by the case id.
public final class StoreMenuListHandler implements Function1 {
    public final int caseId;
    public final StoreMenuView view;
    public final Integer itemId;

    public StoreMenuListHandler(StoreMenuView view, Integer itemId, int caseId) {
        this.caseId = caseId;
        this.view = view;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast runs for every case id, so the argument must be a List even where only the id
        // is used.
        List items = (List) o;
        switch (caseId) {
            case 0:
                view.showFoodItems(itemId, items);
                return Unit.INSTANCE;
            // Any id but 0 drops the list and passes only the id.
            default:
                view.showFoodCount(itemId);
                return Unit.INSTANCE;
        }
    }
}
