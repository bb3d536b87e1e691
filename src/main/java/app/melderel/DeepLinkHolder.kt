/*
 * Holds the given deep link, null-checked and cast to DeepLinkView.
 */
package app.melderel

import com.melderel.checkout.banking.deepLinkReceiver.DeepLink
import com.melderel.utils.GuavaUtil

class DeepLinkHolder(link: DeepLink) {

    val view = GuavaUtil.checkNotNull(link) as DeepLinkView
}
