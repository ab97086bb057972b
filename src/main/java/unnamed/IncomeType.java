/*
 * Holds one subsidy row as plain data; autoRecord and selected are ints, and the code that reads
 * them treats 1 as on or selected.
 */
package unnamed;

/**
 * One row of t_subsidy: a subsidy type, its monthly amount, whether it is recorded by itself each
 * month, and whether it is selected.
 */
public class IncomeType {
    public int id;
    public String name;
    public int autoRecord;
    public double amount;
    public int selected;
}
