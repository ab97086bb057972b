/*
 * Checks the Room-style database behind AppHolder against the values and ordering the rest of the
 * app relies on. Each test first calls AppHolder.initDatabase(false) and then runs every DAO call
 * through inBackground, whose returned value is what the assertions compare. The first test pins
 * the defaults seeded on a first start and shows that a second initDatabase keeps what was saved
 * in between. The other tests cover overtime record round-trips, range queries and deletion, and
 * settings saved by key.
 */
package com.beltezo.overtime.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;

import java.util.List;

import org.junit.Test;

import unnamed.AppHolder;
import unnamed.KeyValueRecord;
import unnamed.OvertimeCategory;
import unnamed.OvertimeRecord;
import unnamed.SalaryStandard;

public class DatabaseTest extends AppTest {

    @Test
    public void firstStartSeedsDefaultsOnceAndASecondStartKeepsChanges() throws Exception {
        AppHolder.initDatabase(false);
        final AppDatabase db = AppHolder.database;
        // Settings come back as strings, so the seeded count day is "1" rather than an int.
        assertEquals("1", inBackground(() -> db.preferenceDao().getValue("countDay")));
        assertEquals("0,0,1.5,2,3", inBackground(() -> db.preferenceDao().getValue("overtimeSetting")));
        // Three salary types and five work types are the seeded counts that other screens index
        // into through getAt.
        List<SalaryStandard> salaryTypes = inBackground(() -> db.salaryTypeDao().getAll());
        assertEquals(3, salaryTypes.size());
        assertEquals(2.0, inBackground(() -> db.salaryTypeDao().getAt(1)).getRate(), 0);
        assertEquals(app.getString(R.string.base_003), inBackground(() -> db.salaryTypeDao().getAt(2)).getLabel());
        List<OvertimeCategory> workTypes = inBackground(() -> db.workTypeDao().getAll());
        assertEquals(5, workTypes.size());
        assertEquals(app.getString(R.string.base_008), inBackground(() -> db.workTypeDao().getAt(4)).getTypeName());

        inBackground(() -> {
            db.preferenceDao().saveAll(new KeyValueRecord("countDay", "5"));
            return null;
        });
        // Re-running the init after a save must not seed over existing rows; if it did, countDay
        // would read "1" again instead of "5".
        AppHolder.initDatabase(false);
        assertEquals("5", inBackground(() -> AppHolder.database.preferenceDao().getValue("countDay")));
    }

    @Test
    public void recordsComeBackNewestFirstAndDeletedOnesAreGone() throws Exception {
        AppHolder.initDatabase(false);
        final AppDatabase db = AppHolder.database;
        // The helper fills every column with a distinct value, so the field checks below catch any
        // column that fails to round-trip.
        OvertimeRecord older = record(1000L, 2.5, 75.0, "older");
        OvertimeRecord newer = record(2000L, 1.0, 30.0, "newer");
        inBackground(() -> {
            db.overtimeDao().saveAll(older, newer);
            return null;
        });
        // The query returns the later record first, so index 0 is "newer" (time 2000) even though
        // it was saved second.
        List<OvertimeRecord> between = inBackground(() -> db.overtimeDao().getRecordsBetween(1000L, 3000L));
        assertEquals(2, between.size());
        OvertimeRecord first = between.get(0);
        assertEquals("newer", first.getRemarks());
        assertEquals(2000L, first.getTime());
        assertEquals(1.0, first.getDuration(), 0);
        assertEquals(30.0, first.getIncome(), 0);
        // These six values are the fixed ones set in record(), read back from the stored row.
        assertEquals(3, first.getClassType());
        assertEquals(1, first.getDateType());
        assertEquals(2.0, first.getSalaryTimes(), 0);
        assertEquals(1, first.getAutomatic());
        assertEquals(7L, first.getCreatedTime());
        assertEquals(8L, first.getModifiedTime());
        // the end of the range is left out
        assertEquals(1, inBackground(() -> db.overtimeDao().getRecordsBetween(1000L, 2000L)).size());
        // "Before" is strict: the newer row at exactly 2000 is skipped, which leaves the older one
        // at 1000.
        assertEquals("older", inBackground(() -> db.overtimeDao().getLatestBefore(2000L)).getRemarks());

        inBackground(() -> {
            db.overtimeDao().deleteAll(first);
            return null;
        });
        // With the row at 2000 deleted, the latest row before 3000 falls back to the one at 1000.
        assertEquals("older", inBackground(() -> db.overtimeDao().getLatestBefore(3000L)).getRemarks());
        // The only remaining row sits at exactly 1000, which is not before 1000, so nothing
        // matches and the result is null.
        assertNull(inBackground(() -> db.overtimeDao().getLatestBefore(1000L)));
    }

    @Test
    public void aSettingSavedAgainReplacesTheValue() throws Exception {
        AppHolder.initDatabase(false);
        final AppDatabase db = AppHolder.database;
        inBackground(() -> {
            db.preferenceDao().saveAll(new KeyValueRecord("key", "one"));
            // A second save under the same key replaces the first value instead of adding a row,
            // so the read sees "two".
            db.preferenceDao().saveAll(new KeyValueRecord("key", "two"));
            return null;
        });
        assertEquals("two", inBackground(() -> db.preferenceDao().getValue("key")));
        assertNull(inBackground(() -> db.preferenceDao().getValue("missing")));
    }

    /**
     * Builds an unsaved record with the given time, hours, income and remarks, and fixed values
     * for every other field.
     */
    private static OvertimeRecord record(long time, double hours, double income, String remarks) {
        OvertimeRecord record = new OvertimeRecord();
        record.setTime(time);
        record.setDuration(hours);
        record.setIncome(income);
        record.setClassType(3);
        record.setDateType(1);
        record.setSalaryTimes(2.0);
        record.setRemarks(remarks);
        record.setAutomatic(1);
        record.setCreatedTime(7L);
        record.setModifiedTime(8L);
        return record;
    }
}
