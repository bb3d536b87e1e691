/*
 * Converts a day/month/year date string into year-month-day text without zero padding, returning
 * "" for null or unparseable input.
 */
package com.app.foodmandu.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    public static String toDisplayDate(String date){
            if (date == null)
            return "";

            DateFormat dt = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt.parse(date));
                // Calendar months start at zero, hence the +1; for example, "05/03/2024" becomes
                // "2024-3-5".
                return calendar.get(Calendar. YEAR) + "-" + (calendar.get(Calendar. MONTH)+1)+ "-" + calendar.get(Calendar. DAY_OF_MONTH) ;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
    }
}
