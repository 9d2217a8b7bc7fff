// Stand-in for DBFlow's From/Where query classes, written from the project's callers: a SELECT
// (querySingle, queryList, hasData) or an UPDATE (execute, async().execute()) on one table, with
// every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Where<T> {
    /** Asynchronous statements run one after another, in the order they were queued. */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow async");
        thread.setDaemon(true);
        return thread;
    });

    private final Class<T> table;
    private final String columns;
    private final List<SQLOperator> setValues;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private String orderBy = "";

    Where(Class<T> table, String columns, List<SQLOperator> setValues) {
        this.table = table;
        this.columns = columns;
        this.setValues = setValues;
    }

    public Where<T> where(SQLOperator... operators) {
        conditions.addAll(Arrays.asList(operators));
        return this;
    }

    /**
     * In this stub a later orderBy replaces the earlier one, whereas DBFlow's Where adds each
     * ordering to its list.
     */
    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryList() {
        return query("");
    }

    /** True when at least one row of the table matches the conditions. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + adapter().getTableName() + whereClause(args);
        // DBFlow writes condition values into the SQL text; this stub passes them as selection
        // arguments.
        FlowCursor cursor = wrapper.rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(adapter().getTableName()).append(" SET ");
        for (int i = 0; i < setValues.size(); i++) {
            sql.append(i > 0 ? "," : "");
            setValues.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(whereClause(args));
        database().execSQL(sql.toString(), args.toArray());
    }

    public Async async() {
        return new Async();
    }

    public class Async {
        public void execute() {
            ASYNC.execute(Where.this::execute);
        }
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = adapter();
        List<Object> args = new ArrayList<>();
        String sql = "SELECT " + columns + " FROM " + adapter.getTableName() + whereClause(args) + orderBy + limit;
        List<T> result = new ArrayList<>();
        FlowCursor cursor = database().rawQuery(sql, toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private String whereClause(List<Object> args) {
        if (conditions.isEmpty()) {
            return "";
        }
        StringBuilder clause = new StringBuilder(" WHERE ");
        for (int i = 0; i < conditions.size(); i++) {
            clause.append(i > 0 ? " AND " : "");
            conditions.get(i).appendConditionToQuery(clause, args);
        }
        return clause.toString();
    }

    /** Selection arguments are strings; SQLite converts them to the column's numeric affinity. */
    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return strings;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
