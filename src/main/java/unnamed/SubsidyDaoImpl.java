/*
 * Room access to t_subsidy. save inserts or replaces a type inside a transaction and returns its
 * row id. delete runs a shared prepared DELETE by id, also in a transaction. Both reads go through
 * query, which maps cursor rows to IncomeType. query always closes the cursor and releases the
 * statement.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SubsidyDaoImpl implements SubsidyDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<IncomeType> __insertionAdapter;

    private final SharedSQLiteStatement __deleteById;

    public SubsidyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<IncomeType>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new type gets a key from the database
                // instead of 0, while any other id replaces the row with that key.
                return "INSERT OR REPLACE INTO `t_subsidy`(`subsidyPOID`,`name`,`autoRecord`,`amount`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IncomeType value) {
                stmt.bindLong(1, value.id);
                stmt.bindString(2, value.name);
                stmt.bindLong(3, value.autoRecord);
                stmt.bindDouble(4, value.amount);
                // Binding order follows the column list: id, name, autoRecord, amount, selected.
                stmt.bindLong(5, value.selected);
            }
        };
        this.__deleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_subsidy WHERE subsidyPOID = ?";
            }
        };
    }

    @Override
    public List<IncomeType> getAll() {
        return query(RoomSQLiteQuery.acquire("select * from t_subsidy order by subsidyPOID", 0));
    }

    @Override
    public IncomeType getAt(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_subsidy where subsidyPOID = ?", 1);
        statement.bindLong(1, id);
        List<IncomeType> result = query(statement);
        // Null when no row has this id; otherwise the first row read.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public long save(IncomeType type) {
        __db.beginTransaction();
        try {
            // The row id of the written row; for a new type saved with id 0, that is the key just
            // assigned.
            long id = __insertionAdapter.insertAndReturnId(type);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int id) {
        // Acquired before the transaction and released in finally, so the compiled statement goes
        // back to its pool even when the delete throws.
        SupportSQLiteStatement stmt = __deleteById.acquire();
        __db.beginTransaction();
        try {
            stmt.bindLong(1, id);
            // An id with no row deletes nothing and raises no error.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteById.release(stmt);
        }
    }

    private List<IncomeType> query(RoomSQLiteQuery statement) {
        Cursor cursor = __db.query(statement);
        try {
            // Sized from the row count, so the list does not grow while it fills.
            List<IncomeType> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                IncomeType item = new IncomeType();
                // Columns are found by name, so select * column order does not matter; a missing
                // column throws.
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("subsidyPOID"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.autoRecord = cursor.getInt(cursor.getColumnIndexOrThrow("autoRecord"));
                item.amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                item.selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected"));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Runs even when mapping throws; the statement goes back to Room's pool and must not
            // be used after query returns.
            statement.release();
        }
    }
}
