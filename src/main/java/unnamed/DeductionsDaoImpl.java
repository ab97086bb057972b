/*
 * Maps PayType rows of t_deductions to and from SQLite through Room. save binds a PayType to a
 * prepared insert-or-replace inside a transaction. delete reuses a shared statement that must be
 * acquired and released around each use. getAll and getAt both pass an acquired query to query,
 * which reads each cursor row into a new PayType and then frees the cursor and the query. Column
 * names differ from field names: amount holds money, payType holds deductType, payPercent holds
 * percent and taxType holds autoCalculate.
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

public class DeductionsDaoImpl implements DeductionsDao {
    private final RoomDatabase __db;

    /**
     * Built once per DAO; it owns the insert-or-replace statement that save uses for every write.
     */
    private final EntityInsertionAdapter<PayType> __insertionAdapter;

    /**
     * Shared so repeated deletes reuse one compiled statement; each use must acquire it and
     * release it again.
     */
    private final SharedSQLiteStatement __deleteById;

    public DeductionsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<PayType>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which is how the interface marks a new
                // type; any other id replaces the row that has that id, so saving id 5 overwrites
                // row 5.
                return "INSERT OR REPLACE INTO `t_deductions`(`deductionsPOID`,`name`,`autoRecord`,`amount`,`selected`,`payType`,`payPercent`,`taxType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PayType value) {
                // The bind indexes must follow the column order in createQuery, so reordering
                // either one means reordering both.
                stmt.bindLong(1, value.id);
                stmt.bindString(2, value.name);
                stmt.bindLong(3, value.autoRecord);
                stmt.bindDouble(4, value.money);
                stmt.bindLong(5, value.selected);
                stmt.bindLong(6, value.deductType);
                stmt.bindDouble(7, value.percent);
                stmt.bindLong(8, value.autoCalculate);
            }
        };
        this.__deleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_deductions WHERE deductionsPOID = ?";
            }
        };
    }

    @Override
    public List<PayType> getAll() {
        // Takes no arguments and returns the rows in ascending id order; an empty table gives an
        // empty list.
        return query(RoomSQLiteQuery.acquire("select * from t_deductions order by deductionsPOID", 0));
    }

    @Override
    public PayType getAt(long id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_deductions where deductionsPOID = ?", 1);
        statement.bindLong(1, id);
        List<PayType> result = query(statement);
        // Gives null when no row has the id; otherwise it gives the first matching row.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public long save(PayType type) {
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the row id written, so a new type saved with id 0 comes back
            // with its stored id; if the insert throws, the transaction ends without being marked
            // successful and nothing is kept.
            long id = __insertionAdapter.insertAndReturnId(type);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(long id) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to reuse even when the delete throws.
        SupportSQLiteStatement stmt = __deleteById.acquire();
        __db.beginTransaction();
        try {
            stmt.bindLong(1, id);
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteById.release(stmt);
        }
    }

    private List<PayType> query(RoomSQLiteQuery statement) {
        Cursor cursor = __db.query(statement);
        try {
            // The list is sized from the row count; columns are found by name, so
            // getColumnIndexOrThrow fails if the query result lacks any mapped column.
            List<PayType> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PayType item = new PayType();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("deductionsPOID"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.autoRecord = cursor.getInt(cursor.getColumnIndexOrThrow("autoRecord"));
                item.money = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                item.selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected"));
                item.deductType = cursor.getInt(cursor.getColumnIndexOrThrow("payType"));
                item.percent = cursor.getDouble(cursor.getColumnIndexOrThrow("payPercent"));
                item.autoCalculate = cursor.getInt(cursor.getColumnIndexOrThrow("taxType"));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Runs even when a read throws; after release the query object must not be used again,
            // which is why callers acquire a new one each time.
            statement.release();
        }
    }
}
