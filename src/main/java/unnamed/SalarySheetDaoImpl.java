package unnamed;

import android.arch.persistence.room.RoomDatabase;

public class SalarySheetDaoImpl implements SalarySheetDao {
    private final RoomDatabase __db;

    public SalarySheetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
