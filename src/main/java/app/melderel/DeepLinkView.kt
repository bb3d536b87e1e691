package app.melderel

import com.melderel.checkout.banking.deepLinkReceiver.DeepLink

/** The checkout screen that a banking app's deep link returns to, as DeepLinkHolder holds it. */
interface DeepLinkView : DeepLink
