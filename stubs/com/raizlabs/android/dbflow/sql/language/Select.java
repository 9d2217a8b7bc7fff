// Stand-in for DBFlow's Select, written from the project's callers: the column list of a SELECT.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table, columns, null);
    }
}
