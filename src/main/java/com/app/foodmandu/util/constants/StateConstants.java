package com.app.foodmandu.util.constants;

/**
 * Which item dialogs are open, so that a second one is not opened over them.
 */
public class StateConstants {

    public static boolean isItemDetailShown;
    public static boolean isDialogOpen;
    public static boolean isActive;
}
