/*
 * Turns an access token into an RxJava Single that fetches either the favourites list or a store's
 * product list. Each constructor fixes branch. invoke uses branch to pick the presenter type to
 * cast to and the on-subscribe source to wrap in SingleCreate. That source then works with the
 * presenter's repository and compositeDisposable. The second constructor reuses latitude and
 * longitude to carry a String and an ArrayList instead of coordinates.
 */
package com.app.foodmandu.mvpArch.feature.favourites

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailInteractor
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter
import app.cart.callback.RepositoryFetchOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import app.api.rx.StoreProductFetcher

class TokenActionFunction: Function1<Any?, Any?> {

    private val presenter : BasePresenter<*>
    private val pageSize: Int?
    private val page: Int?
    private val latitude: Any?
    private val longitude: Any?
    private val paginated: Boolean
    /**
     * 0 selects favourites, 1 selects StoreDetailRevampPresenter, and any other value selects
     * StoreDetailRevampFragmentPresenter.
     */
    private val branch: Int

    constructor(presenter: FavouritePresenter,
                pageSize:Int,
                page:Int,
                paginated:Boolean,
                latitude:Double,
                longitude: Double){
        // Favourites always take branch 0, and latitude and longitude hold Doubles for the casts
        // in invoke.
        this.branch = 0
        this.presenter = presenter
        this.pageSize = pageSize
        this.page = page
        this.paginated = paginated
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * which selects the branch, and presenter must match it: for example, which 1 needs a
     * StoreDetailRevampPresenter, or invoke throws ClassCastException.
     */
    constructor(presenter  : BasePresenter<*>,
                pageSize: Int?,
                page: Int?,
                latitude: String? ,
                longitude: ArrayList<*>?,
                paginated: Boolean,
                which:Int) {
        this.branch = which
        this.presenter = presenter
        this.pageSize = pageSize
        this.page = page
        this.latitude = latitude
        this.longitude = longitude
        this.paginated = paginated
    }

    /**
     * tokenOrDto must be a String token. Both store branches return null when the presenter has no
     * interactor, so callers must handle a null result.
     */
    override fun invoke(tokenOrDto: Any?): Any? {
        return when(branch){
            0-> {
                val txt = tokenOrDto as String
                val presents: FavouritePresenter = presenter as FavouritePresenter
                val res: FavouriteInteractor = presents.favouriteInteractor
                val disposable = presents.compositeDisposable

                // pageSize, page, paginated and the coordinates are passed through unchanged, so
                // the caller decides which page is fetched.
                val resp = RepositoryFetchOnSubscribe(res.favouriteRepository, txt, pageSize, page, paginated, latitude as Double?, longitude as Double?, disposable)
                SingleCreate(resp)
            }
            1-> {
                val txt = tokenOrDto as String
                val prsnts: StoreDetailRevampPresenter = presenter as StoreDetailRevampPresenter
                val res: StoreDetailInteractor? = prsnts.interactor
                // Both store branches request products ordered by category.
                var orderBy: String = "CATEGORY"
                if (res != null) {
                    var disposable = prsnts.compositeDisposable
                    val respon = StoreProductFetcher(
                        longitude as ArrayList<*>, res.storeRepository, txt, pageSize, orderBy, page,
                        latitude as String?, paginated, disposable
                    );
                    SingleCreate(respon)
                }
                else null
            }
            else -> {
                val txt = tokenOrDto as String
                val prsnts: StoreDetailRevampFragmentPresenter = presenter as StoreDetailRevampFragmentPresenter
                val res: StoreDetailInteractor? = prsnts.interactor
                var orderBy: String = "CATEGORY"
                if (res != null) {
                    var disposable = prsnts.compositeDisposable
                    val respon = StoreProductFetcher(
                        longitude as ArrayList<*>, res.storeRepository, txt, pageSize, orderBy, page,
                        latitude as String?, paginated, disposable
                    );
                    SingleCreate(respon)
                }
                else null
            }
        }
    }

}
