package com.app.foodmandu.feature.offersOnShake

import com.app.foodmandu.model.listener.OnItemClickListener

/** Closes the shake game once the win dialog is answered. */
class ShowProperMessageWinListener(private val activity: OffersOnDeviceShakeActivity) : OnItemClickListener {
    override fun onClick(position: Int) {
        activity.finish()
    }
}

/** Closes the shake game once the lose dialog is answered. */
class ShowProperMessageLoseListener(private val activity: OffersOnDeviceShakeActivity) : OnItemClickListener {
    override fun onClick(position: Int) {
        activity.finish()
    }
}
