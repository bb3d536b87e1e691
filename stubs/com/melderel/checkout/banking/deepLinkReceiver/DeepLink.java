// Stand-in for the checkout SDK's DeepLink: the view a banking app's deep link returns to.
package com.melderel.checkout.banking.deepLinkReceiver;

public interface DeepLink {
}
