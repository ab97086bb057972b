/*
 * Implements OvertimeDao over a RoomDatabase for the t_overtime table. saveAll inserts with OR
 * REPLACE and deleteAll deletes by overtimePOID, and each runs inside one transaction. The two
 * reads bind their time bounds to pooled RoomSQLiteQuery objects and look up column positions by
 * name. They copy each row into a new OvertimeRecord, using the same eleven columns the insert
 * writes. The category and salary standard objects of a record are neither written nor filled
 * here. In both reads the cursor and the query are released in a finally block.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class OvertimeDaoImpl implements OvertimeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfOvertimeRecord;

    /**
     * Backs saveAll. With OR REPLACE, a record that conflicts with a stored row on a unique or
     * primary key column overwrites that row instead of aborting the insert.
     */
    private final EntityInsertionAdapter __replacementAdapterOfOvertimeRecord;

    /**
     * Backs deleteAll; it binds only overtimePOID, so every other field of the passed record is
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOvertimeRecord;

    public OvertimeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOvertimeRecord = new EntityInsertionAdapter<OvertimeRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `t_overtime`(`overtimePOID`,`income`,`duration`,`time`,`classType`,`dateType`,`salaryTimes`,`createdTime`,`modifiedTime`,`remarks`,`automatic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OvertimeRecord value) {
                stmt.bindLong(1, value.getPoid());
                stmt.bindDouble(2, value.getIncome());
                stmt.bindDouble(3, value.getDuration());
                stmt.bindLong(4, value.getTime());
                stmt.bindLong(5, value.getClassType());
                stmt.bindLong(6, value.getDateType());
                stmt.bindDouble(7, value.getSalaryTimes());
                stmt.bindLong(8, value.getCreatedTime());
                stmt.bindLong(9, value.getModifiedTime());
                if (value.getRemarks() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRemarks());
                }
                stmt.bindLong(11, value.getAutomatic());
            }
        };
        this.__replacementAdapterOfOvertimeRecord = new EntityInsertionAdapter<OvertimeRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of 0 in overtimePOID, so a record whose poid is
                // still 0 is inserted without an explicit id.
                return "INSERT OR REPLACE INTO `t_overtime`(`overtimePOID`,`income`,`duration`,`time`,`classType`,`dateType`,`salaryTimes`,`createdTime`,`modifiedTime`,`remarks`,`automatic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OvertimeRecord value) {
                // Parameters follow the column order of the INSERT, 1 to 11; reordering either
                // side shifts values into the wrong columns.
                stmt.bindLong(1, value.getPoid());
                stmt.bindDouble(2, value.getIncome());
                stmt.bindDouble(3, value.getDuration());
                stmt.bindLong(4, value.getTime());
                stmt.bindLong(5, value.getClassType());
                stmt.bindLong(6, value.getDateType());
                stmt.bindDouble(7, value.getSalaryTimes());
                stmt.bindLong(8, value.getCreatedTime());
                stmt.bindLong(9, value.getModifiedTime());
                // bindString does not take null, so a missing remark is bound as SQL NULL
                // explicitly.
                if (value.getRemarks() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRemarks());
                }
                stmt.bindLong(11, value.getAutomatic());
            }
        };
        this.__deletionAdapterOfOvertimeRecord = new EntityDeletionOrUpdateAdapter<OvertimeRecord>(__db) {
            @Override
            public String createQuery() {
                // A record with no matching row deletes nothing and raises no error.
                return "DELETE FROM `t_overtime` WHERE `overtimePOID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OvertimeRecord value) {
                stmt.bindLong(1, value.getPoid());
            }
        };
    }

    @Override
    public void saveAll(OvertimeRecord... records) {
        // All records are written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call. An empty array commits nothing.
        __db.beginTransaction();
        try {
            __replacementAdapterOfOvertimeRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(OvertimeRecord... records) {
        // The delete runs once per record, inside one transaction, so a failure part way undoes
        // the earlier deletes of this call.
        __db.beginTransaction();
        try {
            __deletionAdapterOfOvertimeRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public OvertimeRecord getLatestBefore(long time) {
        // Finds the record just before a moment. Its time must be strictly less than the argument,
        // the largest such time wins, and ties go to the larger createdTime. With records at times
        // 100 and 200, a call with 200 returns the one at 100. Null comes back when no record is
        // earlier.
        final String _sql = "select * from t_overtime where time < ? order by time desc, createdTime desc limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before reading, so they do not depend on
            // the table's column order; a missing column throws.
            final int _cursorIndexOfPoid = _cursor.getColumnIndexOrThrow("overtimePOID");
            final int _cursorIndexOfIncome = _cursor.getColumnIndexOrThrow("income");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfClassType = _cursor.getColumnIndexOrThrow("classType");
            final int _cursorIndexOfDateType = _cursor.getColumnIndexOrThrow("dateType");
            final int _cursorIndexOfSalaryTimes = _cursor.getColumnIndexOrThrow("salaryTimes");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
            final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
            final int _cursorIndexOfAutomatic = _cursor.getColumnIndexOrThrow("automatic");
            final OvertimeRecord _result;
            // Only the first row is read, matching limit 1.
            if(_cursor.moveToFirst()) {
                _result = new OvertimeRecord();
                _result.setPoid(_cursor.getInt(_cursorIndexOfPoid));
                _result.setIncome(_cursor.getDouble(_cursorIndexOfIncome));
                _result.setDuration(_cursor.getDouble(_cursorIndexOfDuration));
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
                _result.setClassType(_cursor.getInt(_cursorIndexOfClassType));
                _result.setDateType(_cursor.getInt(_cursorIndexOfDateType));
                _result.setSalaryTimes(_cursor.getDouble(_cursorIndexOfSalaryTimes));
                _result.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _result.setModifiedTime(_cursor.getLong(_cursorIndexOfModifiedTime));
                // getString yields null for a NULL remark, mirroring the null binding on insert.
                _result.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                _result.setAutomatic(_cursor.getInt(_cursorIndexOfAutomatic));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // This cleanup happens even when mapping throws. release hands the query object back
            // to Room's pool, so it must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OvertimeRecord> getRecordsBetween(long startTime, long endTime) {
        // The range is half-open: startTime is included and endTime is excluded, and results come
        // newest first with createdTime breaking ties. Passing the start of one day and the start
        // of the next gives exactly that day's records, and adjacent ranges never share a record.
        // No match gives an empty list, not null.
        final String _sql = "select * from t_overtime where time >= ? and time < ? order by time desc, createdTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPoid = _cursor.getColumnIndexOrThrow("overtimePOID");
            final int _cursorIndexOfIncome = _cursor.getColumnIndexOrThrow("income");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfClassType = _cursor.getColumnIndexOrThrow("classType");
            final int _cursorIndexOfDateType = _cursor.getColumnIndexOrThrow("dateType");
            final int _cursorIndexOfSalaryTimes = _cursor.getColumnIndexOrThrow("salaryTimes");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
            final int _cursorIndexOfModifiedTime = _cursor.getColumnIndexOrThrow("modifiedTime");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
            final int _cursorIndexOfAutomatic = _cursor.getColumnIndexOrThrow("automatic");
            // The list is sized to the row count up front. moveToNext starts before the first row,
            // so the loop sees every row once.
            final List<OvertimeRecord> _result = new ArrayList<OvertimeRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final OvertimeRecord _item;
                _item = new OvertimeRecord();
                _item.setPoid(_cursor.getInt(_cursorIndexOfPoid));
                _item.setIncome(_cursor.getDouble(_cursorIndexOfIncome));
                _item.setDuration(_cursor.getDouble(_cursorIndexOfDuration));
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                _item.setClassType(_cursor.getInt(_cursorIndexOfClassType));
                _item.setDateType(_cursor.getInt(_cursorIndexOfDateType));
                _item.setSalaryTimes(_cursor.getDouble(_cursorIndexOfSalaryTimes));
                _item.setCreatedTime(_cursor.getLong(_cursorIndexOfCreatedTime));
                _item.setModifiedTime(_cursor.getLong(_cursorIndexOfModifiedTime));
                _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
                _item.setAutomatic(_cursor.getInt(_cursorIndexOfAutomatic));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
