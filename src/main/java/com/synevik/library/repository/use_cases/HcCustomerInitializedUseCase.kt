package com.synevik.library.repository.use_cases

import com.synevik.library.utils.constants.isValidDeviceId
import com.synevik.library.utils.constants.isValidId

internal class HcCustomerInitializedUseCase(
    private val hcCurrentCustomerIdUseCase: HcCurrentCustomerIdUseCase,
    private val hcCurrentDeviceIdUseCase: HcCurrentDeviceIdUseCase,
) : UseCase {

    /** The customer exists on the server once both its id and its device's id are known. */
    fun isInitialized(): Boolean =
        isValidId(hcCurrentCustomerIdUseCase()) && hcCurrentDeviceIdUseCase().isValidDeviceId()

    fun isCustomerInitialized(): Boolean = isInitialized()
}
