// Stand-in for DBFlow's SQLite query entry point, written from the project's callers:
// select(columns...), selectCountOf() and update(table).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
        }
        return new Select(columns.length() > 0 ? columns.toString() : "*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
