/*
 * Groups static helpers that register view attributes with an android.view.inspector
 * PropertyMapper, plus two unrelated platform calls for a Window and an SSLSocket. Each map method
 * forwards one attribute name and id to mapInt, mapObject, mapBoolean or mapIntEnum. It returns
 * the integer property id the mapper assigns, and the caller keeps that id to read the attribute's
 * value later. PropertyMapper, setStatusBarContrastEnforced and SSLSockets were added in API level
 * 29, so callers must run these only on such devices.
 */
package ui.attributes;

import android.net.ssl.SSLSockets;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

public abstract class ViewAttributeMappers {
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper) {
        // The returned id must be kept by the caller, because the mapper identifies this property
        // only by it when values are read.
        return propertyMapper.mapInt("autoSizeStepGranularity", 2130968648);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTint", 2130968762);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTintMode", 2130968763);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTint", 2130968795);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTint", 2130968674);
    }

    /**
     * The IntFunction turns a stored int into the name shown for that enum value.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", 2130968649, intFunction);
    }

    /**
     * Turns off the contrast scrim the system may draw behind the status bar of this window.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Asks the platform to use TLS session tickets on this socket; SSLSockets throws
     * IllegalArgumentException for a socket that it does not support.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTintMode", 2130968675);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTintMode", 2130968796);
    }

    public static int mapTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("tint", 2130970051);
    }

    public static int mapTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("tintMode", 2130970052);
    }

    public static int mapBaselineAligned(PropertyMapper propertyMapper) {
        // Unlike the other mappers, this one uses the framework attribute id from android.R rather
        // than a literal id.
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTint", 2130969049);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTintMode", 2130969050);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper) {
        // The max and min text size pairs below are mapped separately, so each gets its own
        // property id.
        return propertyMapper.mapInt("autoSizeMaxTextSize", 2130968645);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeMinTextSize", 2130968646);
    }
}
