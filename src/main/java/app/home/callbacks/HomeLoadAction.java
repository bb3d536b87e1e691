/*
 * View action, run against the home view, that starts one of three asynchronous loads chosen by
 * kind. Each branch wraps an on-subscribe source in SingleCreate and passes it through
 * applySchedulers. It then subscribes a ConsumerSingleObserver whose success and error consumers
 * are ActionForwarder wrappers, and registers that observer with the presenter's
 * CompositeDisposable. Kinds 0 and 1 read through a LocalHomeSource over the interactor's
 * repository, differing only in source mode and callback codes. Any other kind uses a
 * SwitchingCallback.
 */
package app.home.callbacks;

import com.app.foodmandu.feature.bottomNav.home.HomePresenter;
import com.app.foodmandu.feature.bottomNav.home.HomeView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.api.rx.LocalHomeSource;
import app.api.rx.SwitchingCallback;
import app.bottomnav.EmojiTextFunction;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

public final class HomeLoadAction implements MvpBasePresenter.ViewAction<HomeView> {

    /**
     * Supplies the repository for kinds 0 and 1 and the CompositeDisposable for every kind.
     */
    public final HomePresenter presenter;

    public final int kind;


    public HomeLoadAction(HomePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;

    }


    @Override

    public final void run(HomeView v) {
        Single single;
        switch (this.kind) {
            case 0:
                HomePresenter homePresenter = this.presenter;
                LocalHomeSource source = new LocalHomeSource(homePresenter.interactor.repository, 0);
                // If applySchedulers returns null, nothing is subscribed and the action does
                // nothing.
                single = ExtensionsKt.applySchedulers((new SingleCreate<>(source)));
                if (single != null) {
                    ConsumerSingleObserver it;
                    HomeViewCallback homeViewCallback = new HomeViewCallback(v,4);

                    ActionForwarder actionForwarder = new ActionForwarder(homeViewCallback,11);
                    EmojiTextFunction emojiTextFunction = new EmojiTextFunction(3);
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second. Here only success reaches the view; errors go to an
                    // EmojiTextFunction wrapper.
                    it = new ConsumerSingleObserver<>(actionForwarder, new ActionForwarder(emojiTextFunction, 12));

                    // The observer is itself a Disposable, so adding it after subscribing means
                    // disposing the composite cancels the load. If the composite is already
                    // disposed, add disposes it at once; if the composite is null, the load runs
                    // unregistered.
                    single.subscribe(it);
                    CompositeDisposable compositeDisposable = homePresenter.compositeDisposable;
                    if (compositeDisposable != null) {

                        compositeDisposable.add(it);
                    }
                }
                break;
            case 1:
                HomePresenter homePresenter1 = this.presenter;
                // Same flow as kind 0, but with source mode 1, view callback 6 and forwarder codes
                // 19 and 20.
                LocalHomeSource source1= new LocalHomeSource(homePresenter1.interactor.repository,1);
                single = ExtensionsKt.applySchedulers(new SingleCreate<>(source1));
                if (single != null) {
                    ConsumerSingleObserver it1;
                    HomeViewCallback homeViewCallback1 = new HomeViewCallback(v,6);

                    ActionForwarder actionForwarder1 = new ActionForwarder(homeViewCallback1, 19);
                    EmojiTextFunction it = new EmojiTextFunction(6);
                    it1 = new ConsumerSingleObserver<>(actionForwarder1, new ActionForwarder(it, 20));

                    single.subscribe(it1);
                    CompositeDisposable compositeDisposable1 = homePresenter1.compositeDisposable;
                    if (compositeDisposable1 != null) {

                        compositeDisposable1.add(it1);
                    }

                }
                break;
            default:
                SwitchingCallback switchingCallback = new SwitchingCallback(2);
                single = ExtensionsKt.applySchedulers(new SingleCreate<>(switchingCallback));
                if (single != null) {

                    ConsumerSingleObserver it;
                    HomeViewCallback homeViewCallback1 = new HomeViewCallback(v,2);

                    ActionForwarder actionForwarder1 = new ActionForwarder(homeViewCallback1, 9);
                    HomeViewCallback homeViewCallback = new HomeViewCallback(v,3);

                    // Unlike kinds 0 and 1, both outcomes reach the view, through callbacks 2
                    // (success) and 3 (error).
                    it = new ConsumerSingleObserver<>(actionForwarder1, new ActionForwarder(homeViewCallback, 10));

                    single.subscribe(it);
                    CompositeDisposable compositeDisposable2 = this.presenter.compositeDisposable;
                    if (compositeDisposable2 != null) {

                        compositeDisposable2.add(it);
                    }
                }
                break;


        }
    }
}
