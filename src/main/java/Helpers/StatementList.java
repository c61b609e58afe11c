package Helpers;

/**
 * One row of the account statement.
 */
public class StatementList {
    private String narration;
    private double amount;
    private String date;
    private String currency;

    public StatementList(String narration, double amount, String date, String currency) {
        this.narration = narration;
        this.amount = amount;
        this.date = date;
        this.currency = currency;
    }

    public String getNarration() {
        return narration;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getCurrency() {
        return currency;
    }
}
