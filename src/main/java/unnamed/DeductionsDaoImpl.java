package unnamed;

import android.arch.persistence.room.RoomDatabase;

public class DeductionsDaoImpl implements DeductionsDao {
    private final RoomDatabase __db;

    public DeductionsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
