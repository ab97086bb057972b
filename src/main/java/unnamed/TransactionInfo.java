/*
 * Mutable record for one transaction or settings row: whether it is income, its name, remark,
 * category and amount, plus a value with display texts. The row type is set only through the
 * constructor, and the class has no getter for it.
 */
package unnamed;

public class TransactionInfo {

    private int type;
    private boolean income;
    private String name;
    private String remark;
    private String category;
    private double amount;
    /** A settings row's value, its text, and the amount it gives (rate rows). */
    private double value;
    private String valueText;
    private String amountText;

    public TransactionInfo() {
    }

    /**
     * The no-argument constructor leaves the type at 0.
     */
    public TransactionInfo(int type) {
        this.type = type;
    }

    /**
     * Defaults to false, so a new record does not count as income until this is set.
     */
    public boolean isIncome() {
        return income;
    }

    public void setIncome(boolean income) {
        this.income = income;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getValue() {
        return value;
    }
    public void setValue(double value) {
        this.value = value;
    }
    public String getValueText() {
        return valueText;
    }
    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
    public String getAmountText() {
        return amountText;
    }
    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }
    /**
     * Returns the raw double; any formatted form is held separately in amountText.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
