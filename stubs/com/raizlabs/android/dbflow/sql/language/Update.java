// Stand-in for DBFlow's Update, written from the project's callers: UPDATE table SET ....
package com.raizlabs.android.dbflow.sql.language;

import java.util.Arrays;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Where<T> set(SQLOperator... values) {
        return new Where<>(table, null, Arrays.asList(values));
    }
}
