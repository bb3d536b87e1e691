package com.synevik.library.repository.models.state

import com.synevik.library.core.SyneVik

/**
 * An SDK state change: the new state and the one it replaced.
 */
data class SdkStateHandlerModel(
    val new: SyneVik.State,
    val old: SyneVik.State?,
) {
    val state: SyneVik.State get() = new
}
