/*
 * Contract for saving and reading OvertimeCategory records, either in batches or by id.
 */
package unnamed;

import java.util.List;

public interface WorkTypeDao {
    void saveAll(OvertimeCategory... overtimeCategories);

    List<OvertimeCategory> getAll();

    OvertimeCategory getAt(int workTypeId);
}
