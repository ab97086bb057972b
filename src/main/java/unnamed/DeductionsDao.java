package unnamed;

/**
 * Storage of t_deductions; its queries come with the screens that call them.
 */
public interface DeductionsDao {
}
