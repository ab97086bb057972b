/*
 * Reads, saves and deletes subsidy types by id.
 */
package unnamed;

import java.util.List;

/**
 * Storage of t_subsidy.
 */
public interface SubsidyDao {
    List<IncomeType> getAll();

    IncomeType getAt(int id);

    /** Inserts a new type (id 0) or replaces the one of its id; gives its id. */
    long save(IncomeType type);

    void delete(int id);
}
