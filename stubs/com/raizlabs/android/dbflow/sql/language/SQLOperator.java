// Stand-in for DBFlow's SQLOperator, written from the project's callers: a piece of a WHERE or
// SET clause that writes its SQL with "?" and adds its values to the bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
