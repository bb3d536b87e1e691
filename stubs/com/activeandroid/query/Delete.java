// Stand-in for ActiveAndroid's Delete: starts a DELETE of a Model class's rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE FROM ", false);
    }
}
