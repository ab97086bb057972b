/*
 * Room-style DAO that stores OvertimeCategory in the WorkType table, with the type id in the id
 * column and the type name in des. saveAll upserts through a prebuilt insertion adapter inside one
 * transaction. getAll and getAt build objects row by row from a cursor, then close it and release
 * the pooled statement in finally.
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
public class WorkTypeDaoImpl implements WorkTypeDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    public WorkTypeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        insertAdapter = new EntityInsertionAdapter<OvertimeCategory>(__db) {
            @Override
            public String createQuery() {
                // Replace on conflict means a repeated id overwrites the stored name, and the last
                // duplicate in one batch wins.
                return "INSERT OR REPLACE INTO `WorkType`(`id`,`des`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OvertimeCategory value) {
                stmt.bindLong(1, value.getTypeId());
                // Null names go in as SQL NULL and come back as null from getString.
                if (value.getTypeName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTypeName());
                }
            }
        };
    }

    @Override
    public void saveAll(OvertimeCategory... overtimeCategories) {
        // Begin, mark success, end: an exception from insert skips the success mark, so
        // endTransaction rolls everything back.
        this.database.beginTransaction();
        try {
            insertAdapter.insert(overtimeCategories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<OvertimeCategory> getAll() {
        final String _sql = "select * from WorkType";
        // Takes zero arguments; the statement comes from Room's pool and must be released, which
        // the finally does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column indexes are resolved once before the loop, and a missing column throws before
            // any row is read.
            final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("des");
            // Presized to the row count; no rows yields an empty list.
            final List<OvertimeCategory> _result = new ArrayList<OvertimeCategory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OvertimeCategory _item;
                _item = new OvertimeCategory();
                final int _tmpTypeId;
                _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                _item.setTypeId(_tmpTypeId);
                final String _tmpTypeName;
                _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                _item.setTypeName(_tmpTypeName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OvertimeCategory getAt(int workTypeId) {
        final String _sql = "select * from WorkType where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is bound as a long to the single placeholder at index 1.
        _statement.bindLong(_argIndex, workTypeId);
        Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("des");
            final OvertimeCategory _result;
            // moveToFirst is false when nothing matches, so an unknown id returns null instead of
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = new OvertimeCategory();
                final int _tmpTypeId;
                _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                _result.setTypeId(_tmpTypeId);
                final String _tmpTypeName;
                _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                _result.setTypeName(_tmpTypeName);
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
