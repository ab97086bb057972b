/*
 * Declares storage for deduction types: list all, look one up by id, insert or replace with the id
 * returned, and delete by id.
 */
package unnamed;

import java.util.List;

/**
 * Storage of t_deductions.
 */
public interface DeductionsDao {
    List<PayType> getAll();

    PayType getAt(long id);

    /** Inserts a new type (id 0) or replaces the one of its id; gives its id. */
    long save(PayType type);

    void delete(long id);
}
