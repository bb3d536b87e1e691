/*
 * Maps a search query to a Single that runs the store search, for use as an Rx mapping step. The
 * query is first written into [ref], so holders of that shared reference see the latest query.
 * kind then decides whether the presenter is treated as the store detail presenter (0) or the
 * fragment presenter (any other value). That presenter's interactor repository goes into an
 * ApiSingleTask wrapped by SingleCreate, together with vendorItems, storeId, the coordinates and
 * the presenter's compositeDisposable.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter

import io.reactivex.internal.operators.single.SingleCreate

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import app.api.rx.ApiSingleTask

class StoreDetailSearchFunction(
    private val ref: Ref.ObjectRef<String?>,
    private val presenter: BasePresenter<*>,
    private val storeId: String?,
    private val lat: Double,
    private val lng: Double,
    private val vendorItems: ArrayList<*>,
    private val kind: Int,
) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any non-String input throws ClassCastException here, before ref is touched.
        val query = p1 as String
        ref.element = query
        return when (kind) {
            0 -> {
                with(presenter as StoreDetailRevampPresenter) {
                    // With no interactor the let block is skipped and null is returned instead of
                    // a Single, though ref already holds the new query.
                    interactor?.let {
                        SingleCreate(
                            ApiSingleTask(
                                vendorItems,
                                it.repository,
                                query,
                                storeId,
                                lat, lng,
                                compositeDisposable
                            )
                        )
                    }
                }
            }

            else -> {
                // Same construction as kind 0, except it uses the fragment presenter's interactor
                // and disposables.
                with(presenter as StoreDetailRevampFragmentPresenter) {
                    interactor?.let {
                        SingleCreate(
                            ApiSingleTask(
                                vendorItems,
                                it.repository,
                                query,
                                storeId,
                                lat,
                                lng,
                                compositeDisposable
                            )
                        )
                    }
                }
            }
        }
    }
}
