/*
 * Room access to t_salary_sheet. save runs an INSERT OR REPLACE inside a transaction, so saving a
 * sheet whose period id already has a row overwrites that row. Both reads go through query, which
 * maps each cursor row to a SalaryDetail. query always closes the cursor and returns the pooled
 * statement, even when mapping fails.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SalarySheetDaoImpl implements SalarySheetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SalaryDetail> __insertionAdapter;

    public SalarySheetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<SalaryDetail>(__db) {
            @Override
            public String createQuery() {
                // The id is bound exactly as the caller set it, so the key is always the sheet's
                // period id and never one chosen by the database.
                return "INSERT OR REPLACE INTO `t_salary_sheet`(`salarySheetPOID`,`subsidy`,`deductions`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SalaryDetail value) {
                stmt.bindLong(1, value.id);
                stmt.bindString(2, value.subsidy);
                // Binding order follows the column list: id, subsidy, deductions.
                stmt.bindString(3, value.deductions);
            }
        };
    }

    @Override
    public List<SalaryDetail> getAll() {
        return query(RoomSQLiteQuery.acquire("select * from t_salary_sheet order by salarySheetPOID", 0));
    }

    @Override
    public SalaryDetail getAt(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from t_salary_sheet where salarySheetPOID = ?", 1);
        // Query arguments are numbered from 1.
        statement.bindLong(1, id);
        List<SalaryDetail> result = query(statement);
        // Null when no row has this id; otherwise the first row read.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public void save(SalaryDetail sheet) {
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(sheet);
            // Marked successful only after the insert returns; if the insert throws,
            // endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    private List<SalaryDetail> query(RoomSQLiteQuery statement) {
        Cursor cursor = __db.query(statement);
        try {
            // Sized from the row count, so the list does not grow while it fills.
            List<SalaryDetail> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SalaryDetail sheet = new SalaryDetail();
                // Columns are found by name, so the mapping does not depend on the column order of
                // select *; a missing column throws.
                sheet.id = cursor.getInt(cursor.getColumnIndexOrThrow("salarySheetPOID"));
                sheet.subsidy = cursor.getString(cursor.getColumnIndexOrThrow("subsidy"));
                sheet.deductions = cursor.getString(cursor.getColumnIndexOrThrow("deductions"));
                result.add(sheet);
            }
            return result;
        } finally {
            // Runs even when mapping throws. The statement goes back to Room's pool here, so it
            // must not be used after query returns.
            cursor.close();
            statement.release();
        }
    }
}
