// Stand-in for DBFlow's QueryBuilder, written from the project's callers: only quoteIfNeeded.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Wraps a column or table name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.startsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
