package unnamed;

import android.arch.persistence.room.RoomDatabase;

public class SubsidyDaoImpl implements SubsidyDao {
    private final RoomDatabase __db;

    public SubsidyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
