/*
 * Room-style DAO for SalaryStandard rows in the SalaryType table, mapping level to id, rate to
 * scale and label to des. saveAll upserts a batch inside one transaction through a prebuilt
 * insertion adapter. getAt and getAll run select queries and copy each cursor row into a new
 * SalaryStandard through its setters. Both queries close the cursor and release the pooled
 * statement in finally, so these are freed even when reading throws.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SalaryTypeDaoImpl implements SalaryStandardDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    public SalaryTypeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        insertAdapter = new EntityInsertionAdapter<SalaryStandard>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes saving an existing id overwrite that row instead of
                // failing, so in a batch with duplicate ids the last one is kept.
                return "INSERT OR REPLACE INTO `SalaryType`(`id`,`scale`,`des`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SalaryStandard value) {
                // Placeholders are 1-based and follow the column list order id, scale, des.
                stmt.bindLong(1, value.getLevel());
                stmt.bindDouble(2, value.getRate());
                // A null label is bound as SQL NULL, since bindString does not take null.
                if (value.getLabel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLabel());
                }
            }
        };
    }

    @Override
    public void saveAll(SalaryStandard... salaryStandards) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // whole batch, so no partial set is saved.
        this.database.beginTransaction();
        try {
            insertAdapter.insert(salaryStandards);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SalaryStandard getAt(int salaryType) {
        final String _sql = "select * from SalaryType where id = ?";
        // acquire takes a pooled statement sized for one argument, and the release in the finally
        // returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, salaryType);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Columns are looked up by name, so a missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("scale");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("des");
            final SalaryStandard _result;
            // Only the first matching row is read; no match returns null.
            if (_cursor.moveToFirst()) {
                _result = new SalaryStandard();
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                _result.setLevel(_tmpLevel);
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                _result.setRate(_tmpRate);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _result.setLabel(_tmpLabel);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SalaryStandard> getAll() {
        final String _sql = "select * from SalaryType";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("scale");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("des");
            // The list is presized to the row count, and an empty table gives an empty list, never
            // null.
            final List<SalaryStandard> _result = new ArrayList<SalaryStandard>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SalaryStandard _item;
                _item = new SalaryStandard();
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                _item.setLevel(_tmpLevel);
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                _item.setRate(_tmpRate);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
