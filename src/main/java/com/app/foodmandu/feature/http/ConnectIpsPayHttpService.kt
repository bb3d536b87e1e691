/*
 * Payment service class whose whole behaviour comes from BaseRepository.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.feature.shared.base.BaseRepository

class ConnectIpsPayHttpService : BaseRepository()
