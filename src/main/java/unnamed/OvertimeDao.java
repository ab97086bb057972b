/*
 * Declares batch save and delete of overtime records, plus two reads filtered by time.
 */
package unnamed;

import java.util.List;

public interface OvertimeDao {
    void saveAll(OvertimeRecord... records);

    void deleteAll(OvertimeRecord... records);

    OvertimeRecord getLatestBefore(long time);

    List<OvertimeRecord> getRecordsBetween(long startTime, long endTime);
}
