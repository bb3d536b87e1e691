/*
 * Keeps one shared instance and the most recently passed Context, so location permission can be
 * checked later through a static call that delegates to PermissionUtil.
 */
package com.app.foodmandu.feature.permission;

import android.content.Context;

import com.app.foodmandu.util.PermissionUtil;

public class GPSRelatedPermission {

    public static GPSRelatedPermission instance = null;
    public static Context context = null;


    public static GPSRelatedPermission getInstance(Context contextIncc){
        // The stored context is replaced on every call, even when the instance already exists, and
        // hasGpsPermission returns false until some call has supplied one.
        context = contextIncc;
        if(null == instance){
            instance = new GPSRelatedPermission();
        }
        return instance;
    }

    public static boolean hasGpsPermission(){
        if(context != null){
            return PermissionUtil.hasLocationPermissions(context);
        }
        return false;
    }

}
