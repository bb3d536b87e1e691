// Stand-in for ActiveAndroid's Select: starts a SELECT of a Model class's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private boolean mDistinct = false;

    public Select() {
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, mDistinct ? "SELECT DISTINCT * FROM " : "SELECT * FROM ", true);
    }
}
