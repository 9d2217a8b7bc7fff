// Stand-in for DBFlow's IProperty, written from the project's callers: a column that can be
// selected or ordered by.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name as it appears in SQL. */
    String getQuery();
}
