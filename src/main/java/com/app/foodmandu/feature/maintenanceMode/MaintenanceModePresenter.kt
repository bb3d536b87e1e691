/*
 * Presenter for the maintenance screen, adding nothing to its base presenter.
 */
package com.app.foodmandu.feature.maintenanceMode

import com.app.foodmandu.feature.shared.base.BasePresenter

class MaintenanceModePresenter : BasePresenter<MaintenanceModeView>()
