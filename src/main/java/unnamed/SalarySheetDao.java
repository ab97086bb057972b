package unnamed;

/**
 * Storage of t_salary_sheet; its queries come with the screens that call them.
 */
public interface SalarySheetDao {
}
