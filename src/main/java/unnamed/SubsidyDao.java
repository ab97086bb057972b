package unnamed;

/**
 * Storage of t_subsidy; its queries come with the screens that call them.
 */
public interface SubsidyDao {
}
