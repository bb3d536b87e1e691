/*
 * Stores single string values in the AppContacts table through ActiveAndroid: saveContact inserts
 * or updates the row and returns the same object for chaining, getAll reads every row, and
 * deleteAll empties the table.
 */
package com.app.foodmandu.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(
   name = "AppContacts"
)
public class AppContacts extends Model {
   @Column
   String appContacts;

   /**
    * ActiveAndroid needs this no-argument constructor to build objects when it loads rows.
    */
   public AppContacts() {
   }

   public AppContacts(String appContacts) {
      this.appContacts = appContacts;
   }

   public static void deleteAll() {
      (new Delete()).from(AppContacts.class).execute();
   }

   public static List<AppContacts> getAll() {
      return (new Select()).from(AppContacts.class).execute();
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public String getappContacts() {
      return this.appContacts;
   }

   public AppContacts saveContact() {
      this.save();
      return this;
   }

   public void setappContacts(String appContacts) {
      this.appContacts = appContacts;
   }
}
