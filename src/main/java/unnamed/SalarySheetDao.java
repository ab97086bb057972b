/*
 * Reads every sheet, reads one sheet by its period id, and saves a sheet whole.
 */
package unnamed;

import java.util.List;

/**
 * Storage of t_salary_sheet, one sheet a pay period.
 */
public interface SalarySheetDao {
    List<SalaryDetail> getAll();

    SalaryDetail getAt(int id);

    void save(SalaryDetail sheet);
}
