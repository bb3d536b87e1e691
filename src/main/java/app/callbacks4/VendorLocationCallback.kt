package app.callbacks4

/**
 * Told when the vendor router's location lookup has finished, with or without a fix.
 */
fun interface VendorLocationCallback {
    fun onFinish()
}
