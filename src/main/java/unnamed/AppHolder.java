/*
 * Holds process-wide static state: the Application, the Room database and a sync flag.
 * initDatabase builds the database and runs startup steps, so setApplication must be called first,
 * because the builder is given the stored application.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import android.arch.persistence.room.Room;

import com.beltezo.overtime.database.AppDatabase;

public class AppHolder {
    public static AppDatabase database;

    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static boolean initialized = false;

    public static boolean syncEnabled = true;

    public static void initDatabase(boolean syncSwitch) {
        syncEnabled = syncSwitch;
        database = Room.databaseBuilder(application, AppDatabase.class, "overtime-app")
                .build();
        new InitDataTask().initDefaultDataOnce();
        LibraryInitializer.initialize(syncSwitch);
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
