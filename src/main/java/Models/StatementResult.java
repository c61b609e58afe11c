package Models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reply of get_statement.php: the account holder, balance and bonus, the transactions (keys amount,
 * narration, value_date, ccy) and, for the customer's own account, the customer's businesses.
 */
public class StatementResult {
    private boolean status;
    private String name, balance, bonus;
    private ArrayList<HashMap<String, String>> statement = new ArrayList<>();
    private ArrayList<AllUserBusinesses.Owns> businesses;

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getBonus() {
        return bonus;
    }

    public ArrayList<HashMap<String, String>> getStatement() {
        return statement;
    }

    public ArrayList<AllUserBusinesses.Owns> getBusinesses() {
        return businesses;
    }
}
