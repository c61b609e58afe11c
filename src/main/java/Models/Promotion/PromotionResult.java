package Models.Promotion;

import java.util.ArrayList;

/**
 * Reply of get_promotions.php.
 */
public class PromotionResult {
    private boolean status;
    private ArrayList<Promotion> response;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<Promotion> getResponse() {
        return response;
    }
}
