package com.app.foodmandu.enums;

/**
 * The account an app login came from.
 */
public enum SocialLoginType {
    FACEBOOK,
    GOOGLE,
    FOODMANDU
}
