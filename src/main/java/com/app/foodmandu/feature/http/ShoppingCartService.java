/*
 * Holds a comparator that orders cart totals by ascending row id.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.model.ShoppingCartTotals;

import java.util.Comparator;

public class ShoppingCartService {

    public class RowIdComparator implements Comparator
    {
        @Override
        public final int compare(Object object1, Object object2)
        {
            ShoppingCartTotals r1 = (ShoppingCartTotals)object1;
            ShoppingCartTotals r2 = (ShoppingCartTotals)object2;

            int ret = 0;
            // Compares with > and < instead of subtracting, so ids 3 and 1 give 1 and 3 sorts
            // after 1; equal ids give 0.
            if(r1.getRowId() > r2.getRowId()){
                ret =   1;
            }
            else if(r1.getRowId() < r2.getRowId()){
                ret = -1;
            }
            return ret;
        }
    }

}
