/*
 * Plain mutable record of a deduction type, read and written whole by the deductions DAO and by
 * PayTypeRepository.
 */
package unnamed;

/**
 * One row of t_deductions: a deduction type, its monthly amount (money), whether it records
 * itself each month and is selected, and for the percent-capable ones whether it is a percent
 * (deductType 0) or a sum (1) and its percent; the tax one can be worked out by itself
 * (autoCalculate 1).
 */
public class PayType {
    public long id;
    public String name;
    public int autoRecord;
    public double money;
    public int selected;
    /**
     * Defaults to 1, so a type created from a name alone counts as a fixed sum until it is
     * changed.
     */
    public int deductType = 1;
    public double percent;
    public int autoCalculate;
}
