package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.model.checkout.CheckoutConfig
import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read the checkout configuration reply as CheckoutConfig.
 */
class CheckoutConfigResponseType : TypeToken<CheckoutConfig>()
