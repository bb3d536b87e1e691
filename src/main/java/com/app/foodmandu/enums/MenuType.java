/*
 * Lists eight kinds of menu content, such as FAQs, URLs and the privacy policy.
 */
package com.app.foodmandu.enums;

public enum MenuType {
    ABOUTUS,
    DELIVERYCHARGE,
    FAQS,
    TERMSANDCONDITION,
    DISCLAIMER,
    URL,
    URL_CUS_TITLE,
    PRIVACYPOLICY
}
