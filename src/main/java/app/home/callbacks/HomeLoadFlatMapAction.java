/*
 * View action that issues the presenter's home request and chains a second step onto its result
 * with SingleFlatMap, then subscribes and registers the observer with the presenter's
 * CompositeDisposable. The mapper is a HomePresenterAction wrapped in an ActionForwarder, using
 * presenter mode 2 for kind 0 and mode 0 otherwise. For kind 0, success goes to the view and
 * errors to a ContextFactory. For other kinds, success goes to a ResponseHandler holding context,
 * presenter and view, and errors go to the view.
 */
package app.home.callbacks;

import android.content.Context;

import com.app.foodmandu.feature.bottomNav.home.HomePresenter;
import com.app.foodmandu.feature.bottomNav.home.HomeView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.callbacks.ResponseHandler;
import app.context.ContextFactory;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class HomeLoadFlatMapAction implements MvpBasePresenter.ViewAction<HomeView> {
    /**
     * Used only by the subscriber callbacks, not to build the request.
     */
    public final Context context;

    public final HomePresenter presenter;

    public final int kind;


   public HomeLoadFlatMapAction(HomePresenter presenter, Context context, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.context = context;

    }

    @Override

    public final void run(HomeView v) {

        switch (this.kind) {
            case 0:
                HomePresenter homePresenter = this.presenter;
                SingleCreate single = homePresenter.createHomeRequest();

                // SingleFlatMap calls the mapper only after createHomeRequest succeeds and then
                // subscribes to the single it returns. A request error skips the mapper and
                // reaches the error consumer directly.
                SingleFlatMap flatMap = new SingleFlatMap(single, new ActionForwarder(new HomePresenterAction(homePresenter, 2), 21));
                Single single1 = ExtensionsKt.applySchedulers(flatMap);
                // A null result from applySchedulers means the request built above is never
                // subscribed.
                if (single1 != null) {

                    ConsumerSingleObserver it;
                    HomeViewCallback homeViewCallback = new HomeViewCallback(v, 7);

                    ActionForwarder actionForwarder = new ActionForwarder(homeViewCallback, 22);

                    ContextFactory contextFactory = new ContextFactory(this.context, 2);


                    it = new ConsumerSingleObserver<>(actionForwarder, new ActionForwarder(contextFactory, 23));

                    single1.subscribe(it);
                    CompositeDisposable compositeDisposable = homePresenter.compositeDisposable;
                    if (compositeDisposable != null) {

                        compositeDisposable.add(it);
                    }
                }
                break;
            default:
                HomePresenter homePresenter1 = this.presenter;
                SingleCreate single2 = homePresenter1.createHomeRequest();
                SingleFlatMap flatMap1 = new SingleFlatMap(single2, new ActionForwarder(new HomePresenterAction(homePresenter1, 0), 3));


                Single single3 = ExtensionsKt.applySchedulers(flatMap1);

                if (single3 != null) {

                    ConsumerSingleObserver it1;
                    ResponseHandler responseHandler = new ResponseHandler(
                            this.context,
                            26,homePresenter1,v);

                    ActionForwarder actionForwarder1 = new ActionForwarder(responseHandler, 4);
                    HomeViewCallback homeViewCallback1 = new HomeViewCallback(v, 0);

                    it1 = new ConsumerSingleObserver<>(actionForwarder1, new ActionForwarder(homeViewCallback1, 5));

                    single3.subscribe(it1);
                    CompositeDisposable compositeDisposable1 = homePresenter1.compositeDisposable;
                    if (compositeDisposable1 != null) {

                        compositeDisposable1.add(it1);
                    }
                }


                break;


        }
    }
}
