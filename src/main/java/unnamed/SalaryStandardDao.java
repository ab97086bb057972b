/*
 * Declares saving salary standards, listing all of them, and fetching one by level.
 */
package unnamed;

import java.util.List;

public interface SalaryStandardDao {
    void saveAll(SalaryStandard... standards);

    List<SalaryStandard> getAll();

    SalaryStandard getAt(int level);
}
