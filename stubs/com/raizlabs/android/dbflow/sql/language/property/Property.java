// Stand-in for DBFlow's Property, written from the project's callers: a typed column of a table
// whose eq/is make a "column = value" condition, the value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator eq(T value) {
        return new Operator(getQuery(), value);
    }

    public Operator is(T value) {
        return eq(value);
    }
}
