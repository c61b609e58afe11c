package Models;

/**
 * A person who works on a business under a role such as "Administrator" or "Manager".
 */
public class BusinessUser {
    private String id, name, phone_no, role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getRole() {
        return role;
    }
}
