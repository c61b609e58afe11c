package Models;

import java.util.ArrayList;

/**
 * Reply of get_businessuser.php.
 */
public class UserListResponse {
    private boolean status;
    private ArrayList<BusinessUser> response;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<BusinessUser> getResponse() {
        return response;
    }
}
