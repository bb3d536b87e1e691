/*
 * Holds one store search repository and one shopping cart repository, both created along with the
 * interactor.
 */
package com.app.foodmandu.mvpArch.feature.storeSearch

import com.app.foodmandu.feature.shared.repository.StoreSearchRepository
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

class StoreSearchInteractor {
    val repository: StoreSearchRepository = StoreSearchRepository()
    val cartRepository: ShoppingCartRepository = ShoppingCartRepository()
}
