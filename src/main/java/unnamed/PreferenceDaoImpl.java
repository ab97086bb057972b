/*
 * Implements PreferenceDao on a RoomDatabase for the t_preference table: it saves records in one
 * transaction and reads a single value by key.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class PreferenceDaoImpl implements PreferenceDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfKeyValueRecord;

    public PreferenceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeyValueRecord = new EntityInsertionAdapter<KeyValueRecord>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a record that conflicts with a stored row on a unique or
                // primary key overwrites that row instead of aborting the insert.
                return "INSERT OR REPLACE INTO `t_preference`(`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KeyValueRecord value) {
                // A null key or value is bound as SQL NULL, since bindString does not take null.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
    }

    @Override
    public void saveAll(KeyValueRecord... records) {
        // If any insert throws, the transaction is not marked successful and endTransaction rolls
        // back the whole batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfKeyValueRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String getValue(String key) {
        final String _sql = "select value from t_preference where key = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // key = NULL is never true in SQL, so a null key always yields null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // Only the first match is read. Null comes back both when no row matches and when the
            // stored value is NULL, and callers cannot tell the two apart.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
