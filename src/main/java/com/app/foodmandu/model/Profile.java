/*
 * getAll selects every row of the Profile table; the class declares no columns, so each row
 * carries only its ActiveAndroid Id.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * The stored profile rows, cleared on logout.
 */
@Table(name = "Profile")
public class Profile extends Model {

    public static List<Profile> getAll() {
        return new Select().from(Profile.class).execute();
    }
}
