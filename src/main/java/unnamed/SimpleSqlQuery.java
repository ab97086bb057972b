/*
 * A SupportSQLiteQuery that holds SQL text and positional arguments and binds the arguments in
 * order onto a statement when bindTo is called.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteQuery;

public final class SimpleSqlQuery implements SupportSQLiteQuery {

    private final String sql;

    private final Object[] args;

    /**
     * args may be null for a query without parameters; the array is kept as given, not copied.
     */
    public SimpleSqlQuery(String query, Object[] args) {
        this.sql = query;
        this.args = args;
    }

    public SimpleSqlQuery(String query) {
        this(query, null);
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        bindAll(statement, args);
    }

    /**
     * Null args bind nothing. Otherwise {5, "x", null} becomes bindLong(1, 5), bindString(2, "x")
     * and bindNull(3).
     */
    public static void bindAll(SupportSQLiteProgram statement, Object[] args) {
        if (args == null) {
            return;
        }

        // SQL argument indexes start at 1
        for (int i = 0, size = args.length; i < size; i++) {
            bindArg(statement, i + 1, args[i]);
        }
    }

    /**
     * Float is widened to double and every integer box to long, since the statement binds only
     * those widths. Any other type, such as Boolean, throws IllegalArgumentException.
     */
    private static void bindArg(SupportSQLiteProgram statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            statement.bindDouble(index, (Float) arg);
        } else if (arg instanceof Double) {
            statement.bindDouble(index, (Double) arg);
        } else if (arg instanceof Long) {
            statement.bindLong(index, (Long) arg);
        } else if (arg instanceof Integer) {
            statement.bindLong(index, (Integer) arg);
        } else if (arg instanceof Short) {
            statement.bindLong(index, (Short) arg);
        } else if (arg instanceof Byte) {
            statement.bindLong(index, (Byte) arg);
        } else if (arg instanceof String) {
            statement.bindString(index, (String) arg);
        } else {
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }
}
