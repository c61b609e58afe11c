package Models;

/**
 * Reply of get_customerbusiness.php for one business.
 */
public class SingleUserBusinessResult {
    private boolean status;
    private AllUserBusinesses.Owns response;

    public boolean isStatus() {
        return status;
    }

    public AllUserBusinesses.Owns getResponse() {
        return response;
    }
}
